/*
 * Binds the eight @BindView fields of IntegralShop_Search to their views by resource id, and
 * unbind sets them back to null. The one-argument constructor searches the activity's window decor
 * view. findRequiredViewAsType fails when an id is missing or the view has another type, and names
 * the quoted field in its message.
 */
package com.aldarel.ecez.ui.IntegralShop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;
import com.aldarel.ecez.refreshandmore.LoadMoreListView;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;

public class IntegralShop_Search_ViewBinding implements Unbinder {
  private IntegralShop_Search target;

  @UiThread
  public IntegralShop_Search_ViewBinding(IntegralShop_Search target) {
    // Delegates with the window's root view so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralShop_Search_ViewBinding(IntegralShop_Search target, View source) {
    this.target = target;

    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    target.msr_cancel = Utils.findRequiredViewAsType(source, R.id.msr_cancel, "field 'msr_cancel'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.histroyClose = Utils.findRequiredViewAsType(source, R.id.histroyClose, "field 'histroyClose'", TextView.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.ms_histroy = Utils.findRequiredViewAsType(source, R.id.ms_histroy, "field 'ms_histroy'", LinearLayout.class);
    target.fm_listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'fm_listView'", LoadMoreListView.class);
    target.fm_listViewRefresh = Utils.findRequiredViewAsType(source, R.id.listViewRefresh, "field 'fm_listViewRefresh'", XSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralShop_Search target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before the fields are nulled.
    this.target = null;

    target.searchEditText = null;
    target.msr_cancel = null;
    target.scrollView = null;
    target.histroyClose = null;
    target.linearlayout = null;
    target.ms_histroy = null;
    target.fm_listView = null;
    target.fm_listViewRefresh = null;
  }
}
