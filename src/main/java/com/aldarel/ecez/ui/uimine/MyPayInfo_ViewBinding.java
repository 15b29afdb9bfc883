/*
 * Binds MyPayInfo's four layout views by id and nulls them again in unbind, which may run only
 * once. The window-based constructor needs the content view to be set already.
 */
package com.aldarel.ecez.ui.uimine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;
import com.aldarel.ecez.refreshandmore.LoadMoreListView;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;

public class MyPayInfo_ViewBinding implements Unbinder {
  private MyPayInfo target;

  @UiThread
  public MyPayInfo_ViewBinding(MyPayInfo target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPayInfo_ViewBinding(MyPayInfo target, View source) {
    this.target = target;

    // The refresh field comes from the id listViewRefresh. Each lookup throws if its id is missing
    // or the view is of another class.
    target.fm_listViewRefresh = Utils.findRequiredViewAsType(source, R.id.listViewRefresh, "field 'fm_listViewRefresh'", XSwipeRefreshLayout.class);
    target.box_listView = Utils.findRequiredViewAsType(source, R.id.box_listView, "field 'box_listView'", LoadMoreListView.class);
    target.box_listViewRefresh = Utils.findRequiredViewAsType(source, R.id.box_listViewRefresh, "field 'box_listViewRefresh'", XSwipeRefreshLayout.class);
    target.mypayinfo_layout = Utils.findRequiredViewAsType(source, R.id.mypayinfo_layout, "field 'mypayinfo_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPayInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target right after the check makes any second unbind fail at that check.
    this.target = null;

    target.fm_listViewRefresh = null;
    target.box_listView = null;
    target.box_listViewRefresh = null;
    target.mypayinfo_layout = null;
  }
}
