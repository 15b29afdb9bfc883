/*
 * Binds GasCardPay's eleven @BindView fields, covering the card details, the pay button and the
 * two payment-option rows with their icons and labels. The constructor resolves each id under a
 * root view, by default the window's decor view, and assigns the typed view to the activity's
 * field. unbind() reverses this by nulling every field and clearing its own target. After that,
 * any further unbind() call fails.
 */
package com.aldarel.ecez.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class GasCardPay_ViewBinding implements Unbinder {
  private GasCardPay target;

  @UiThread
  public GasCardPay_ViewBinding(GasCardPay target) {
    // Delegating to the two-argument constructor means the activity must have set its content view
    // first, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasCardPay_ViewBinding(GasCardPay target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and match the stated class, ImageView, TextView or
    // LinearLayout. The field name string is used in the failure message.
    target.pay_weixin = Utils.findRequiredViewAsType(source, R.id.pay_weixin, "field 'pay_weixin'", ImageView.class);
    target.pay_lbb = Utils.findRequiredViewAsType(source, R.id.pay_lbb, "field 'pay_lbb'", ImageView.class);
    target.gas_Cardnum = Utils.findRequiredViewAsType(source, R.id.gas_Cardnum, "field 'gas_Cardnum'", TextView.class);
    target.gas_name = Utils.findRequiredViewAsType(source, R.id.gas_name, "field 'gas_name'", TextView.class);
    target.gas_phone = Utils.findRequiredViewAsType(source, R.id.gas_phone, "field 'gas_phone'", TextView.class);
    target.gas_money = Utils.findRequiredViewAsType(source, R.id.gas_money, "field 'gas_money'", TextView.class);
    target.gas_payOk = Utils.findRequiredViewAsType(source, R.id.gas_payOk, "field 'gas_payOk'", TextView.class);
    target.gascardpay_payweixinLayout = Utils.findRequiredViewAsType(source, R.id.gascardpay_payweixinLayout, "field 'gascardpay_payweixinLayout'", LinearLayout.class);
    target.gascardpay_payweixin = Utils.findRequiredViewAsType(source, R.id.gascardpay_payweixin, "field 'gascardpay_payweixin'", TextView.class);
    target.gascardpay_payalbbLayout = Utils.findRequiredViewAsType(source, R.id.gascardpay_payalbbLayout, "field 'gascardpay_payalbbLayout'", LinearLayout.class);
    target.gascardpay_payalbb = Utils.findRequiredViewAsType(source, R.id.gascardpay_payalbb, "field 'gascardpay_payalbb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GasCardPay target = this.target;
    // Clearing target before the fields makes the binding single-use. A repeat call throws instead
    // of silently nulling views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the views lets the activity drop its references to them once unbound.
    target.pay_weixin = null;
    target.pay_lbb = null;
    target.gas_Cardnum = null;
    target.gas_name = null;
    target.gas_phone = null;
    target.gas_money = null;
    target.gas_payOk = null;
    target.gascardpay_payweixinLayout = null;
    target.gascardpay_payweixin = null;
    target.gascardpay_payalbbLayout = null;
    target.gascardpay_payalbb = null;
  }
}
