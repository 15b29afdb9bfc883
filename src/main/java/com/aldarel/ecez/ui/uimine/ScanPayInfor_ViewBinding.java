/*
 * Fills the list, refresh layout and empty-state fields of a ScanPayInfor screen from its view
 * tree. Each lookup throws when the id is missing or the view has the wrong type. unbind nulls
 * those three fields, and a second call throws because target is already cleared.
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

public class ScanPayInfor_ViewBinding implements Unbinder {
  private ScanPayInfor target;

  @UiThread
  public ScanPayInfor_ViewBinding(ScanPayInfor target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanPayInfor_ViewBinding(ScanPayInfor target, View source) {
    this.target = target;

    target.fm_listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'fm_listView'", LoadMoreListView.class);
    target.fm_listViewRefresh = Utils.findRequiredViewAsType(source, R.id.listViewRefresh, "field 'fm_listViewRefresh'", XSwipeRefreshLayout.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanPayInfor target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fm_listView = null;
    target.fm_listViewRefresh = null;
    target.no_data = null;
  }
}
