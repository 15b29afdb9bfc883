/*
 * Looks up HistroyOrder's list view and swipe-refresh layout in a root view and stores them in its
 * fields; unbind sets them back to null. The one-argument constructor uses the activity window's
 * decor view as that root.
 */
package com.aldarel.ecez.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;
import com.aldarel.ecez.refreshandmore.LoadMoreListView;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;

public class HistroyOrder_ViewBinding implements Unbinder {
  private HistroyOrder target;

  @UiThread
  public HistroyOrder_ViewBinding(HistroyOrder target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistroyOrder_ViewBinding(HistroyOrder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time when a view is missing or of the wrong type.
    target.fm_listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'fm_listView'", LoadMoreListView.class);
    target.fm_listViewRefresh = Utils.findRequiredViewAsType(source, R.id.listViewRefresh, "field 'fm_listViewRefresh'", XSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistroyOrder target = this.target;
    // Bindings can be cleared once; target is nulled here, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fm_listView = null;
    target.fm_listViewRefresh = null;
  }
}
