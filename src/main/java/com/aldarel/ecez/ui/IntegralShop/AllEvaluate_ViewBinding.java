/*
 * Butter Knife binding for `AllEvaluate`. It stores the load-more list and its swipe-refresh
 * container into the activity's fields and sets both back to null on `unbind`. Either view missing
 * or of another class makes construction throw.
 */
package com.aldarel.ecez.ui.IntegralShop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;
import com.aldarel.ecez.refreshandmore.LoadMoreListView;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;

public class AllEvaluate_ViewBinding implements Unbinder {
  private AllEvaluate target;

  @UiThread
  public AllEvaluate_ViewBinding(AllEvaluate target) {
    // The decor view must already hold the inflated layout, so the binding has to be created after
    // the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllEvaluate_ViewBinding(AllEvaluate target, View source) {
    this.target = target;

    target.fm_listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'fm_listView'", LoadMoreListView.class);
    target.fm_listViewRefresh = Utils.findRequiredViewAsType(source, R.id.listViewRefresh, "field 'fm_listViewRefresh'", XSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllEvaluate target = this.target;
    // A second `unbind` call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fm_listView = null;
    target.fm_listViewRefresh = null;
  }
}
