/*
 * Binds the address screen's add button and list view into fields of a ManagerAddress activity,
 * and clears them when unbound. Lookups are required, so a missing ID or a wrong widget class
 * fails during construction.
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

public class ManagerAddress_ViewBinding implements Unbinder {
  private ManagerAddress target;

  @UiThread
  public ManagerAddress_ViewBinding(ManagerAddress target) {
    // The window's decor view is the lookup root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerAddress_ViewBinding(ManagerAddress target, View source) {
    this.target = target;

    target.isca_item_addAddr = Utils.findRequiredViewAsType(source, R.id.isca_item_addAddr, "field 'isca_item_addAddr'", LinearLayout.class);
    // The ListView comes from the shared ID listView and is stored in fm_listView.
    target.fm_listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'fm_listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerAddress target = this.target;
    // unbind() may run only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isca_item_addAddr = null;
    target.fm_listView = null;
  }
}
