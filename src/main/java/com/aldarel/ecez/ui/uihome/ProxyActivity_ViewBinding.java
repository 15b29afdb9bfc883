/*
 * Copies views from a ProxyActivity layout into that activity's fields and later clears them. Each
 * view is looked up by resource id and checked against an expected widget class. The one-argument
 * constructor searches the activity window's decor view, and the two-argument one searches any
 * given root view; both end in the same sequence of lookups. unbind sets to null every field the
 * constructor assigned, then refuses a second call, so construction and unbind pair one to one on
 * a single instance.
 */
package com.aldarel.ecez.ui.uihome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class ProxyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity between construction and unbind; it is null afterwards, which is how
   * unbind detects a repeated call.
   */
  private ProxyActivity target;

  /**
   * Searches the whole window from its decor view, so the activity's content layout must already
   * be in place, otherwise the first required lookup fails.
   */
  @UiThread
  public ProxyActivity_ViewBinding(ProxyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned in order; if an id is absent from source or names a view of a different
   * class, findRequiredViewAsType throws and construction stops, with the earlier fields already
   * set and the later ones untouched.
   */
  @UiThread
  public ProxyActivity_ViewBinding(ProxyActivity target, View source) {
    this.target = target;

    // The quoted text only names the field in the failure message; the class argument decides the
    // cast, for example LinearLayout here and ImageView for the icon fields below.
    target.daijiayou_ll = Utils.findRequiredViewAsType(source, R.id.daijiayou_ll, "field 'daijiayou_ll'", LinearLayout.class);
    target.daixiche_ll = Utils.findRequiredViewAsType(source, R.id.daixiche_ll, "field 'daixiche_ll'", LinearLayout.class);
    target.dainianshen_ll = Utils.findRequiredViewAsType(source, R.id.dainianshen_ll, "field 'dainianshen_ll'", LinearLayout.class);
    target.xincheshangpai_ll = Utils.findRequiredViewAsType(source, R.id.xincheshangpai_ll, "field 'xincheshangpai_ll'", LinearLayout.class);
    target.jiayou_iv = Utils.findRequiredViewAsType(source, R.id.jiayou_iv, "field 'jiayou_iv'", ImageView.class);
    target.xiche_iv = Utils.findRequiredViewAsType(source, R.id.xiche_iv, "field 'xiche_iv'", ImageView.class);
    target.nianjian_iv = Utils.findRequiredViewAsType(source, R.id.nianjian_iv, "field 'nianjian_iv'", ImageView.class);
    target.shangpai_iv = Utils.findRequiredViewAsType(source, R.id.shangpai_iv, "field 'shangpai_iv'", ImageView.class);
    target.daijiayou_tv = Utils.findRequiredViewAsType(source, R.id.daijiayou_tv, "field 'daijiayou_tv'", TextView.class);
    target.daixiche_tv = Utils.findRequiredViewAsType(source, R.id.daixiche_tv, "field 'daixiche_tv'", TextView.class);
    target.dainianjian_tv = Utils.findRequiredViewAsType(source, R.id.dainianjian_tv, "field 'dainianjian_tv'", TextView.class);
    target.xinche_tv = Utils.findRequiredViewAsType(source, R.id.xinche_tv, "field 'xinche_tv'", TextView.class);
    target.dai_time_ll = Utils.findRequiredViewAsType(source, R.id.dai_time_ll, "field 'dai_time_ll'", LinearLayout.class);
    target.dai_time_tv = Utils.findRequiredViewAsType(source, R.id.dai_time_tv, "field 'dai_time_tv'", TextView.class);
    target.dai_tupian_iv = Utils.findRequiredViewAsType(source, R.id.dai_tupian_iv, "field 'dai_tupian_iv'", ImageView.class);
    target.dai_phone_et = Utils.findRequiredViewAsType(source, R.id.dai_phone_et, "field 'dai_phone_et'", EditText.class);
    target.submit_confirmation = Utils.findRequiredViewAsType(source, R.id.submit_confirmation, "field 'submit_confirmation'", TextView.class);
    target.dai_dizhi_et = Utils.findRequiredViewAsType(source, R.id.dai_dizhi_et, "field 'dai_dizhi_et'", EditText.class);
    target.dai_liuyan_et = Utils.findRequiredViewAsType(source, R.id.dai_liuyan_et, "field 'dai_liuyan_et'", EditText.class);
    target.title_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_right'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.dai_ok_ll = Utils.findRequiredViewAsType(source, R.id.dai_ok_ll, "field 'dai_ok_ll'", LinearLayout.class);
    target.sumit_ll = Utils.findRequiredViewAsType(source, R.id.sumit_ll, "field 'sumit_ll'", LinearLayout.class);
    target.fanhui = Utils.findRequiredViewAsType(source, R.id.fanhui, "field 'fanhui'", TextView.class);
    target.xiangqing = Utils.findRequiredViewAsType(source, R.id.xiangqing, "field 'xiangqing'", TextView.class);
    target.dai_luyan_input_num = Utils.findRequiredViewAsType(source, R.id.dai_luyan_input_num, "field 'dai_luyan_input_num'", TextView.class);
    target.service_details_tv = Utils.findRequiredViewAsType(source, R.id.service_details_tv, "field 'service_details_tv'", TextView.class);
    target.dai_xiche_jiawei = Utils.findRequiredViewAsType(source, R.id.dai_xiche_jiawei, "field 'dai_xiche_jiawei'", TextView.class);
    target.dai_jiayou_jiawei = Utils.findRequiredViewAsType(source, R.id.dai_jiayou_jiawei, "field 'dai_jiayou_jiawei'", TextView.class);
    target.dai_nianjian_jiawei = Utils.findRequiredViewAsType(source, R.id.dai_nianjian_jiawei, "field 'dai_nianjian_jiawei'", TextView.class);
    target.dai_shangpai_jiawei = Utils.findRequiredViewAsType(source, R.id.dai_shangpai_jiawei, "field 'dai_shangpai_jiawei'", TextView.class);
    target.title_rightLayout = Utils.findRequiredViewAsType(source, R.id.title_rightLayout, "field 'title_rightLayout'", LinearLayout.class);
    // Last lookup; reaching this line means every required view above was found with the right
    // class.
    target.dai_tupian_rl = Utils.findRequiredViewAsType(source, R.id.dai_tupian_rl, "field 'dai_tupian_rl'", RelativeLayout.class);
  }

  /**
   * Annotated so that overriding subclasses call super; after it returns, every bound field on the
   * activity reads null, so code touching them later must check for null or not run.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared before the views, so a second call
    // hits the null check and throws instead of clearing again.
    ProxyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each reference means the binding no longer keeps the views reachable through the
    // activity; the list matches the constructor's assignments one for one.
    target.daijiayou_ll = null;
    target.daixiche_ll = null;
    target.dainianshen_ll = null;
    target.xincheshangpai_ll = null;
    target.jiayou_iv = null;
    target.xiche_iv = null;
    target.nianjian_iv = null;
    target.shangpai_iv = null;
    target.daijiayou_tv = null;
    target.daixiche_tv = null;
    target.dainianjian_tv = null;
    target.xinche_tv = null;
    target.dai_time_ll = null;
    target.dai_time_tv = null;
    target.dai_tupian_iv = null;
    target.dai_phone_et = null;
    target.submit_confirmation = null;
    target.dai_dizhi_et = null;
    target.dai_liuyan_et = null;
    target.title_right = null;
    target.scrollView = null;
    target.dai_ok_ll = null;
    target.sumit_ll = null;
    target.fanhui = null;
    target.xiangqing = null;
    target.dai_luyan_input_num = null;
    target.service_details_tv = null;
    target.dai_xiche_jiawei = null;
    target.dai_jiayou_jiawei = null;
    target.dai_nianjian_jiawei = null;
    target.dai_shangpai_jiawei = null;
    target.title_rightLayout = null;
    target.dai_tupian_rl = null;
  }
}
