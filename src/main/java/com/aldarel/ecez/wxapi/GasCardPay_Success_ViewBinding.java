/*
 * Binds GasCardPay_Success's @BindView fields to views and releases them. The constructor looks up
 * each view id under a root view and stores it in the activity's package-visible field. unbind()
 * nulls the same seven fields and may be called only once per binding.
 */
package com.aldarel.ecez.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class GasCardPay_Success_ViewBinding implements Unbinder {
  private GasCardPay_Success target;

  @UiThread
  public GasCardPay_Success_ViewBinding(GasCardPay_Success target) {
    // With no root given, lookups search the activity window's decor view, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasCardPay_Success_ViewBinding(GasCardPay_Success target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class. The
    // quoted text names the field in that error.
    target.give = Utils.findRequiredViewAsType(source, R.id.give, "field 'give'", TextView.class);
    target.give_text = Utils.findRequiredViewAsType(source, R.id.give_text, "field 'give_text'", TextView.class);
    target.gas_money = Utils.findRequiredViewAsType(source, R.id.gas_money, "field 'gas_money'", TextView.class);
    target.gas_name = Utils.findRequiredViewAsType(source, R.id.gas_name, "field 'gas_name'", TextView.class);
    target.goonpay = Utils.findRequiredViewAsType(source, R.id.goonpay, "field 'goonpay'", TextView.class);
    target.gas_quancunbLayout = Utils.findRequiredViewAsType(source, R.id.gas_quancunbLayout, "field 'gas_quancunbLayout'", LinearLayout.class);
    target.gas_quancunbalance = Utils.findRequiredViewAsType(source, R.id.gas_quancunbalance, "field 'gas_quancunbalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GasCardPay_Success target = this.target;
    // A second unbind() throws, because target is cleared on the first call before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.give = null;
    target.give_text = null;
    target.gas_money = null;
    target.gas_name = null;
    target.goonpay = null;
    target.gas_quancunbLayout = null;
    target.gas_quancunbalance = null;
  }
}
