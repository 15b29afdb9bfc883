/*
 * Looks up MyBalance's two payment ImageViews and its CheckBox, and attaches debounced click
 * listeners that call check, checkTv and protocol on the activity. The three clicked views are
 * kept in fields so that unbind can remove their listeners after nulling the bound fields. A
 * second unbind throws because target is already null.
 */
package com.aldarel.ecez.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class MyBalance_ViewBinding implements Unbinder {
  private MyBalance target;

  /**
   * Held only so unbind can detach the listeners; checkbox_tv and protocol_tv get no field on the
   * activity.
   */
  private View checkboxView;
  private View checkboxTvView;
  private View protocolTvView;

  @UiThread
  public MyBalance_ViewBinding(MyBalance target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBalance_ViewBinding(final MyBalance target, View source) {
    this.target = target;

    View view;
    target.pay_weixin = Utils.findRequiredViewAsType(source, R.id.pay_weixin, "field 'pay_weixin'", ImageView.class);
    target.pay_alibb = Utils.findRequiredViewAsType(source, R.id.pay_alibb, "field 'pay_alibb'", ImageView.class);
    // The checkbox is both a bound field and a click target, so it is found once as a plain View
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'check'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    checkboxView = view;
    // The debouncing wrapper drops rapid repeat clicks before they reach check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check();
      }
    });
    // checkbox_tv only triggers checkTv; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.checkbox_tv, "method 'checkTv'");
    checkboxTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol_tv, "method 'protocol'");
    protocolTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.protocol();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBalance target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_weixin = null;
    target.pay_alibb = null;
    target.checkbox = null;

    // Removing the listeners drops their references to the activity, since each anonymous listener
    // captures target.
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    checkboxTvView.setOnClickListener(null);
    checkboxTvView = null;
    protocolTvView.setOnClickListener(null);
    protocolTvView = null;
  }
}
