/*
 * Butter Knife binder for FillingOrderDetailsActivity: the constructor looks up each required view
 * under a root view, stores it in the activity's fields, and wires the back button to
 * target.back(). unbind() later nulls those same fields and detaches the click listener, and it
 * may run only once.
 */
package com.aldarel.ecez.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.aldarel.ecez.R;

public class FillingOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); a null value marks the bindings as already cleared.
   */
  private FillingOrderDetailsActivity target;

  /**
   * Kept only so unbind() can remove the click listener it set.
   */
  private View titleBackBtnView;

  @UiThread
  public FillingOrderDetailsActivity_ViewBinding(FillingOrderDetailsActivity target) {
    // Uses the window's decor view as the root, so lookups search the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillingOrderDetailsActivity_ViewBinding(FillingOrderDetailsActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the field when the id is absent or
    // the view has a different type, so a layout change surfaces here rather than as a later null
    // dereference.
    target.billNo = Utils.findRequiredViewAsType(source, R.id.billNo, "field 'billNo'", TextView.class);
    target.details_iv = Utils.findRequiredViewAsType(source, R.id.details_iv, "field 'details_iv'", ImageView.class);
    target.verifying = Utils.findRequiredViewAsType(source, R.id.verifying, "field 'verifying'", TextView.class);
    target.fuleType = Utils.findRequiredViewAsType(source, R.id.fuleType, "field 'fuleType'", TextView.class);
    target.stationName = Utils.findRequiredViewAsType(source, R.id.stationName, "field 'stationName'", TextView.class);
    target.billAmount = Utils.findRequiredViewAsType(source, R.id.billAmount, "field 'billAmount'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.createTime, "field 'createTime'", TextView.class);
    target.gunNO_ll = Utils.findRequiredViewAsType(source, R.id.gunNO_ll, "field 'gunNO_ll'", LinearLayout.class);
    // Field and id names differ on some lines (gun_tv from gunNO_tv, daojs from dao_jis_shi), so
    // renaming one side does not rename the other.
    target.gun_tv = Utils.findRequiredViewAsType(source, R.id.gunNO_tv, "field 'gun_tv'", TextView.class);
    target.price_ll = Utils.findRequiredViewAsType(source, R.id.price_ll, "field 'price_ll'", LinearLayout.class);
    target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
    target.fuel_type_ll = Utils.findRequiredViewAsType(source, R.id.fuel_type_ll, "field 'fuel_type_ll'", LinearLayout.class);
    target.gas_ll = Utils.findRequiredViewAsType(source, R.id.gas_ll, "field 'gas_ll'", LinearLayout.class);
    target.gas_tv = Utils.findRequiredViewAsType(source, R.id.gas_tv, "field 'gas_tv'", TextView.class);
    target.money_ll = Utils.findRequiredViewAsType(source, R.id.money_ll, "field 'money_ll'", LinearLayout.class);
    target.money_tv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'money_tv'", TextView.class);
    target.back_money_ll = Utils.findRequiredViewAsType(source, R.id.back_money_ll, "field 'back_money_ll'", LinearLayout.class);
    target.back_money_tv = Utils.findRequiredViewAsType(source, R.id.back_money_tv, "field 'back_money_tv'", TextView.class);
    target.tradeTime_ll = Utils.findRequiredViewAsType(source, R.id.tradeTime_ll, "field 'tradeTime_ll'", LinearLayout.class);
    target.tradeTime_tv = Utils.findRequiredViewAsType(source, R.id.tradeTime_tv, "field 'tradeTime_tv'", TextView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.details_ll = Utils.findRequiredViewAsType(source, R.id.details_ll, "field 'details_ll'", LinearLayout.class);
    target.daojs = Utils.findRequiredViewAsType(source, R.id.dao_jis_shi, "field 'daojs'", TextView.class);
    target.jqm = Utils.findRequiredViewAsType(source, R.id.jqm, "field 'jqm'", TextView.class);
    target.djs_ll = Utils.findRequiredViewAsType(source, R.id.djs_ll, "field 'djs_ll'", LinearLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", CountdownView.class);
    View view;
    // The "method 'back'" text is only used in the error message if title_back_btn is missing.
    view = Utils.findRequiredView(source, R.id.title_back_btn, "method 'back'");
    titleBackBtnView = view;
    // DebouncingOnClickListener drops taps that arrive in a quick burst, so one burst of taps
    // leads to a single back() call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the constructor parameter, not this.target, so the listener does not
        // depend on the field that unbind() clears.
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FillingOrderDetailsActivity target = this.target;
    // A second unbind() call throws here, because the field was already set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields the constructor set, so the activity no longer references the views
    // after unbinding.
    target.billNo = null;
    target.details_iv = null;
    target.verifying = null;
    target.fuleType = null;
    target.stationName = null;
    target.billAmount = null;
    target.createTime = null;
    target.gunNO_ll = null;
    target.gun_tv = null;
    target.price_ll = null;
    target.price_tv = null;
    target.fuel_type_ll = null;
    target.gas_ll = null;
    target.gas_tv = null;
    target.money_ll = null;
    target.money_tv = null;
    target.back_money_ll = null;
    target.back_money_tv = null;
    target.tradeTime_ll = null;
    target.tradeTime_tv = null;
    target.title_text = null;
    target.details_ll = null;
    target.daojs = null;
    target.jqm = null;
    target.djs_ll = null;
    target.timeTv = null;

    // Removes the listener before the reference is dropped; otherwise a later click could still
    // call back() on the unbound activity.
    titleBackBtnView.setOnClickListener(null);
    titleBackBtnView = null;
  }
}
