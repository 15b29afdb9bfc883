/*
 * Butter Knife binder for HaveingFragment: the constructor looks up the XRecyclerView with id
 * listView under the given root, and unbind(), which may run only once, clears that field again.
 */
package com.aldarel.ecez.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class HaveingFragment_ViewBinding implements Unbinder {
  private HaveingFragment target;

  @UiThread
  public HaveingFragment_ViewBinding(HaveingFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'recyclerview'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HaveingFragment target = this.target;
    // A second unbind() call throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
