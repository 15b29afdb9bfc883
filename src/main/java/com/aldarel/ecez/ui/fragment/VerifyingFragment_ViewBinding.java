/*
 * Looks up the fragment's list and header views in the inflated layout and assigns them to its
 * fields, failing if either id is missing or of the wrong type; unbind clears both fields and
 * throws if called a second time.
 */
package com.aldarel.ecez.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class VerifyingFragment_ViewBinding implements Unbinder {
  private VerifyingFragment target;

  @UiThread
  public VerifyingFragment_ViewBinding(VerifyingFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'recyclerview'", XRecyclerView.class);
    target.ver_head = Utils.findRequiredViewAsType(source, R.id.ver_head, "field 'ver_head'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the check above.
    this.target = null;

    target.recyclerview = null;
    target.ver_head = null;
  }
}
