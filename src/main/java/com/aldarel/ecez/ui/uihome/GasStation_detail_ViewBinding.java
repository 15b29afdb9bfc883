/*
 * Connects the views of a gas station detail screen to fields of GasStation_detail and wires one
 * click handler, following ButterKnife's Unbinder contract. The constructor looks up each required
 * view by resource id in a source view and stores it in the matching target field. It fails at
 * once if an id is absent or a view has the wrong class. The add_ags view also gets a debounced
 * listener that calls target.addAgs(), and that view is kept in addAgsView so unbind() can detach
 * the listener. unbind() clears the target reference, nulls every bound field and removes the
 * listener; calling it a second time throws.
 */
package com.aldarel.ecez.ui.uihome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class GasStation_detail_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which sets it to null and relies on that null to
   * detect a repeated call.
   */
  private GasStation_detail target;

  /**
   * Kept apart from target.add_ags because unbind() nulls that field before it removes the click
   * listener.
   */
  private View addAgsView;

  /**
   * Searches the target's window decor view, so the layout must already be set; otherwise the
   * first lookup finds nothing and throws.
   */
  @UiThread
  public GasStation_detail_ViewBinding(GasStation_detail target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order and stop at the first failure, with an IllegalStateException whose
   * message includes the quoted field text. For example, if R.id.collection_iv is absent,
   * collection_ll is already assigned and the error names "field 'collection_iv'".
   */
  @UiThread
  public GasStation_detail_ViewBinding(final GasStation_detail target, View source) {
    this.target = target;

    View view;
    target.collection_ll = Utils.findRequiredViewAsType(source, R.id.collection_ll, "field 'collection_ll'", LinearLayout.class);
    target.collection_iv = Utils.findRequiredViewAsType(source, R.id.collection_iv, "field 'collection_iv'", ImageView.class);
    target.icon_daiban = Utils.findRequiredViewAsType(source, R.id.icon_daiban, "field 'icon_daiban'", LinearLayout.class);
    // Field and id names differ here (CngMoneyUnit is read from ngs_item_CngMoneyUnit), so
    // renaming either side means editing this line.
    target.CngMoneyUnit = Utils.findRequiredViewAsType(source, R.id.ngs_item_CngMoneyUnit, "field 'CngMoneyUnit'", TextView.class);
    target.LngmoneyUnit = Utils.findRequiredViewAsType(source, R.id.ngs_item_LngmoneyUnit, "field 'LngmoneyUnit'", TextView.class);
    target.ngs_item_Lngmoney = Utils.findRequiredViewAsType(source, R.id.ngs_item_Lngmoney, "field 'ngs_item_Lngmoney'", TextView.class);
    target.ngs_item_LngLayout = Utils.findRequiredViewAsType(source, R.id.ngs_item_LngLayout, "field 'ngs_item_LngLayout'", LinearLayout.class);
    target.ngs_item_CngMoney = Utils.findRequiredViewAsType(source, R.id.ngs_item_CngMoney, "field 'ngs_item_CngMoney'", TextView.class);
    target.ngs_item_CngLayout = Utils.findRequiredViewAsType(source, R.id.ngs_item_CngLayout, "field 'ngs_item_CngLayout'", LinearLayout.class);
    target.add_iv = Utils.findRequiredViewAsType(source, R.id.add_iv, "field 'add_iv'", ImageView.class);
    // Found untyped first because the same view serves as both the typed field and the click
    // target.
    view = Utils.findRequiredView(source, R.id.add_ags, "field 'add_ags' and method 'addAgs'");
    target.add_ags = Utils.castView(view, R.id.add_ags, "field 'add_ags'", LinearLayout.class);
    addAgsView = view;
    // Clicks arriving before ButterKnife re-enables clicking are dropped, so a quick double tap
    // runs addAgs() once; the listener captures target, which is why unbind() detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAgs();
      }
    });
    target.rownum_detail_addLayout = Utils.findRequiredViewAsType(source, R.id.rownum_detail_addLayout, "field 'rownum_detail_addLayout'", LinearLayout.class);
    target.callcenter_phoneLayout = Utils.findRequiredViewAsType(source, R.id.callcenter_phoneLayout, "field 'callcenter_phoneLayout'", LinearLayout.class);
    target.callcenter_navigation = Utils.findRequiredViewAsType(source, R.id.callcenter_navigation, "field 'callcenter_navigation'", LinearLayout.class);
    target.rownum_detail_add = Utils.findRequiredViewAsType(source, R.id.rownum_detail_add, "field 'rownum_detail_add'", TextView.class);
    target.ngs_detail_stationInstr = Utils.findRequiredViewAsType(source, R.id.ngs_detail_stationInstr, "field 'ngs_detail_stationInstr'", TextView.class);
    target.ngs_detail_stationName = Utils.findRequiredViewAsType(source, R.id.ngs_detail_stationName, "field 'ngs_detail_stationName'", TextView.class);
    target.ngs_detail_img = Utils.findRequiredViewAsType(source, R.id.ngs_detail_img, "field 'ngs_detail_img'", ImageView.class);
    target.ngs_detail_viewpagerLayout = Utils.findRequiredViewAsType(source, R.id.ngs_detail_viewpagerLayout, "field 'ngs_detail_viewpagerLayout'", RelativeLayout.class);
    // Names differ again: viewpager is bound from ngs_detail_viewpager and point from
    // home_viewpagerNumLayout.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.ngs_detail_viewpager, "field 'viewpager'", ViewPager.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.home_viewpagerNumLayout, "field 'point'", LinearLayout.class);
    target.ngs_detail_serviceTime = Utils.findRequiredViewAsType(source, R.id.ngs_detail_serviceTime, "field 'ngs_detail_serviceTime'", TextView.class);
    target.ngs_detail_service = Utils.findRequiredViewAsType(source, R.id.ngs_detail_service, "field 'ngs_detail_service'", LinearLayout.class);
  }

  /**
   * Clearing this.target before the fields makes any second call fail at the null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    GasStation_detail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collection_ll = null;
    target.collection_iv = null;
    target.icon_daiban = null;
    target.CngMoneyUnit = null;
    target.LngmoneyUnit = null;
    target.ngs_item_Lngmoney = null;
    target.ngs_item_LngLayout = null;
    target.ngs_item_CngMoney = null;
    target.ngs_item_CngLayout = null;
    target.add_iv = null;
    target.add_ags = null;
    target.rownum_detail_addLayout = null;
    target.callcenter_phoneLayout = null;
    target.callcenter_navigation = null;
    target.rownum_detail_add = null;
    target.ngs_detail_stationInstr = null;
    target.ngs_detail_stationName = null;
    target.ngs_detail_img = null;
    target.ngs_detail_viewpagerLayout = null;
    target.viewpager = null;
    target.point = null;
    target.ngs_detail_serviceTime = null;
    target.ngs_detail_service = null;

    // Removes the listener that still references the target, so the view no longer keeps it
    // reachable.
    addAgsView.setOnClickListener(null);
    addAgsView = null;
  }
}
