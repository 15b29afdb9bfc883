/*
 * Binds the views of the shop item detail screen into fields of an IntegralShop_detail activity,
 * and releases them later. The constructor resolves each resource ID in a root view, casts it to
 * the field's type and stores it. unbind() then sets the same fields to null and throws if it is
 * called a second time. The layout must contain every listed ID with a matching widget class, or
 * binding fails at construction.
 */
package com.aldarel.ecez.ui.IntegralShop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class IntegralShop_detail_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); that null state is what the guard in unbind() checks.
   */
  private IntegralShop_detail target;

  /**
   * Looks views up under the window's decor view, so call it only after the activity has set its
   * content view.
   */
  @UiThread
  public IntegralShop_detail_ViewBinding(IntegralShop_detail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralShop_detail_ViewBinding(IntegralShop_detail target, View source) {
    this.target = target;

    // A required lookup: a missing ID or a wrong widget class throws an IllegalStateException
    // naming the quoted field.
    target.detail_title = Utils.findRequiredViewAsType(source, R.id.is_detail_title, "field 'detail_title'", TextView.class);
    target.is_detail_introduce = Utils.findRequiredViewAsType(source, R.id.is_detail_introduce, "field 'is_detail_introduce'", TextView.class);
    target.is_detail_okLayout = Utils.findRequiredViewAsType(source, R.id.is_detail_okLayout, "field 'is_detail_okLayout'", LinearLayout.class);
    target.is_detail_evaluate = Utils.findRequiredViewAsType(source, R.id.is_detail_evaluate, "field 'is_detail_evaluate'", LinearLayout.class);
    target.is_detail_convert = Utils.findRequiredViewAsType(source, R.id.is_detail_convert, "field 'is_detail_convert'", TextView.class);
    target.is_detail_allevaluate = Utils.findRequiredViewAsType(source, R.id.is_detail_allevaluate, "field 'is_detail_allevaluate'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.is_detail_integral = Utils.findRequiredViewAsType(source, R.id.is_detail_integral, "field 'is_detail_integral'", TextView.class);
    target.is_detail_suggestPrice = Utils.findRequiredViewAsType(source, R.id.is_detail_suggestPrice, "field 'is_detail_suggestPrice'", TextView.class);
    target.is_detail_haveConvert = Utils.findRequiredViewAsType(source, R.id.is_detail_haveConvert, "field 'is_detail_haveConvert'", TextView.class);
    target.is_detail_inroduceLayout = Utils.findRequiredViewAsType(source, R.id.is_detail_inroduceLayout, "field 'is_detail_inroduceLayout'", LinearLayout.class);
    target.ngs_detail_viewpagerLayout = Utils.findRequiredViewAsType(source, R.id.ngs_detail_viewpagerLayout, "field 'ngs_detail_viewpagerLayout'", RelativeLayout.class);
    // The field viewpager comes from the ID ngs_detail_viewpager, and its parent layout comes from
    // ngs_detail_viewpagerLayout on the line above.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.ngs_detail_viewpager, "field 'viewpager'", ViewPager.class);
    target.is_detail_userintegral = Utils.findRequiredViewAsType(source, R.id.is_detail_userintegral, "field 'is_detail_userintegral'", TextView.class);
  }

  /**
   * Overriding subclasses must call super so these fields are released too.
   */
  @Override
  @CallSuper
  public void unbind() {
    IntegralShop_detail target = this.target;
    // Binding may be undone only once; a repeated call fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first lets the activity be collected even if the binding object is
    // kept.
    this.target = null;

    target.detail_title = null;
    target.is_detail_introduce = null;
    target.is_detail_okLayout = null;
    target.is_detail_evaluate = null;
    target.is_detail_convert = null;
    target.is_detail_allevaluate = null;
    target.scrollView = null;
    target.is_detail_integral = null;
    target.is_detail_suggestPrice = null;
    target.is_detail_haveConvert = null;
    target.is_detail_inroduceLayout = null;
    target.ngs_detail_viewpagerLayout = null;
    target.viewpager = null;
    target.is_detail_userintegral = null;
  }
}
