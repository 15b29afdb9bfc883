/*
 * Connects ScanResultYouHuiJuan's two @BindView fields to the list view and the refresh layout
 * found under a root view, and nulls them on unbind. The one-argument constructor uses the
 * activity's decor view as that root. findRequiredViewAsType throws if a view is missing or has
 * another type.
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

public class ScanResultYouHuiJuan_ViewBinding implements Unbinder {
  private ScanResultYouHuiJuan target;

  @UiThread
  public ScanResultYouHuiJuan_ViewBinding(ScanResultYouHuiJuan target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanResultYouHuiJuan_ViewBinding(ScanResultYouHuiJuan target, View source) {
    this.target = target;

    target.fm_listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'fm_listView'", LoadMoreListView.class);
    target.fm_listViewRefresh = Utils.findRequiredViewAsType(source, R.id.listViewRefresh, "field 'fm_listViewRefresh'", XSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanResultYouHuiJuan target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fm_listView = null;
    target.fm_listViewRefresh = null;
  }
}
