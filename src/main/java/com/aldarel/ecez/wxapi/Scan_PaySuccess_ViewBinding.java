/*
 * Binds Scan_PaySuccess's paysuccess_amount field to its TextView, found by default under the
 * activity's decor view, and nulls the field on unbind. findRequiredViewAsType throws if the view
 * is missing or has another type, and a second unbind throws IllegalStateException.
 */
package com.aldarel.ecez.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class Scan_PaySuccess_ViewBinding implements Unbinder {
  private Scan_PaySuccess target;

  @UiThread
  public Scan_PaySuccess_ViewBinding(Scan_PaySuccess target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Scan_PaySuccess_ViewBinding(Scan_PaySuccess target, View source) {
    this.target = target;

    target.paysuccess_amount = Utils.findRequiredViewAsType(source, R.id.paysuccess_amount, "field 'paysuccess_amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Scan_PaySuccess target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paysuccess_amount = null;
  }
}
