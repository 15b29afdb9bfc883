/*
 * Binds the shop screen's views into fields of an IntegralShop activity, and clears them again
 * later. The constructor looks up each view by resource ID in a root view and stores it, cast to
 * the field's declared type. unbind() sets every one of those fields back to null and can run only
 * once per binding. The widget types include a Banner, a LoadMoreListView and an
 * XSwipeRefreshLayout, so the layout must use those exact classes.
 */
package com.aldarel.ecez.ui.IntegralShop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;
import com.aldarel.ecez.refreshandmore.LoadMoreListView;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;
import com.youth.banner.Banner;

public class IntegralShop_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; set to null by unbind(), so a null value means the
   * bindings are already cleared.
   */
  private IntegralShop target;

  /**
   * Uses the window's decor view as the lookup root, so it only works once the activity's content
   * view has been set and the IDs below can be found.
   */
  @UiThread
  public IntegralShop_ViewBinding(IntegralShop target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralShop_ViewBinding(IntegralShop target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the ID is
    // absent or the view has another type, so every view below must exist in the layout.
    target.find_viewpager = Utils.findRequiredViewAsType(source, R.id.find_viewpager, "field 'find_viewpager'", Banner.class);
    target.integralshop_typeLayout = Utils.findRequiredViewAsType(source, R.id.integralshop_typeLayout, "field 'integralshop_typeLayout'", LinearLayout.class);
    target.integralshop_integralLayout = Utils.findRequiredViewAsType(source, R.id.integralshop_integralLayout, "field 'integralshop_integralLayout'", LinearLayout.class);
    target.typelayout = Utils.findRequiredViewAsType(source, R.id.typelayout, "field 'typelayout'", LinearLayout.class);
    target.integralLayout = Utils.findRequiredViewAsType(source, R.id.integralLayout, "field 'integralLayout'", LinearLayout.class);
    // The field name differs from the resource ID here: fm_listView and fm_listViewRefresh come
    // from the generic IDs listView and listViewRefresh.
    target.fm_listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'fm_listView'", LoadMoreListView.class);
    target.fm_listViewRefresh = Utils.findRequiredViewAsType(source, R.id.listViewRefresh, "field 'fm_listViewRefresh'", XSwipeRefreshLayout.class);
    target.integralshop_typetext = Utils.findRequiredViewAsType(source, R.id.integralshop_typetext, "field 'integralshop_typetext'", TextView.class);
    target.integralshop_typeimg = Utils.findRequiredViewAsType(source, R.id.integralshop_typeimg, "field 'integralshop_typeimg'", ImageView.class);
    target.integralshop_integraltext = Utils.findRequiredViewAsType(source, R.id.integralshop_integraltext, "field 'integralshop_integraltext'", TextView.class);
    target.integralshop_integralimg = Utils.findRequiredViewAsType(source, R.id.integralshop_integralimg, "field 'integralshop_integralimg'", ImageView.class);
    target.ingtegralshop_integralclose = Utils.findRequiredViewAsType(source, R.id.ingtegralshop_integralclose, "field 'ingtegralshop_integralclose'", LinearLayout.class);
    target.ingtegralshop_typeclose = Utils.findRequiredViewAsType(source, R.id.ingtegralshop_typeclose, "field 'ingtegralshop_typeclose'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call super so these fields are also released.
   */
  @Override
  @CallSuper
  public void unbind() {
    IntegralShop target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds on to
    // the activity.
    this.target = null;

    target.find_viewpager = null;
    target.integralshop_typeLayout = null;
    target.integralshop_integralLayout = null;
    target.typelayout = null;
    target.integralLayout = null;
    target.fm_listView = null;
    target.fm_listViewRefresh = null;
    target.integralshop_typetext = null;
    target.integralshop_typeimg = null;
    target.integralshop_integraltext = null;
    target.integralshop_integralimg = null;
    target.ingtegralshop_integralclose = null;
    target.ingtegralshop_typeclose = null;
  }
}
