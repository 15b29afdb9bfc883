/*
 * Finds the list and the add-address layout in the given root view and assigns them to
 * ChangeAddress's fields, failing at once if either view is missing or of the wrong type. unbind()
 * sets both fields back to null and drops its reference to the activity.
 */
package com.aldarel.ecez.ui.IntegralShop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class ChangeAddress_ViewBinding implements Unbinder {
  private ChangeAddress target;

  @UiThread
  public ChangeAddress_ViewBinding(ChangeAddress target) {
    // Uses the activity's window decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeAddress_ViewBinding(ChangeAddress target, View source) {
    this.target = target;

    target.fm_listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'fm_listView'", ListView.class);
    target.isca_item_addAddr = Utils.findRequiredViewAsType(source, R.id.isca_item_addAddr, "field 'isca_item_addAddr'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeAddress target = this.target;
    // A second unbind finds the target already cleared and throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fm_listView = null;
    target.isca_item_addAddr = null;
  }
}
