/*
 * Butter Knife binding for `Affirm_order_success`. It stores three required views into the
 * activity's fields and attaches click listeners that forward `tv_cancel` to `cancle` and
 * `tv_confirm` to `confirm`. The two clickable views are also kept here so that `unbind` can
 * detach their listeners after nulling the fields. `unbind` throws if called twice.
 */
package com.aldarel.ecez.ui.IntegralShop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class Affirm_order_success_ViewBinding implements Unbinder {
  private Affirm_order_success target;

  /**
   * Kept only so `unbind` can remove the listeners. The target has no fields for these two views.
   */
  private View tvCancel;
  private View tvConfirm;

  @UiThread
  public Affirm_order_success_ViewBinding(Affirm_order_success target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Affirm_order_success_ViewBinding(final Affirm_order_success target, View source) {
    this.target = target;

    target.inao_suc_name = Utils.findRequiredViewAsType(source, R.id.inao_suc_name, "field 'inao_suc_name'", TextView.class);
    target.scrollViewLayout = Utils.findRequiredViewAsType(source, R.id.scrollViewLayout, "field 'scrollViewLayout'", ScrollView.class);
    target.inao_suc_integral = Utils.findRequiredViewAsType(source, R.id.inao_suc_integral, "field 'inao_suc_integral'", TextView.class);
    View view;
    // The quoted text names the handler method in the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancle'");
    tvCancel = view;
    // The debouncing listener ignores further clicks on debounced views until a re-enable posted
    // to the main thread runs. This blocks double taps delivered in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    tvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Affirm_order_success target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inao_suc_name = null;
    target.scrollViewLayout = null;
    target.inao_suc_integral = null;

    // Removing the listeners stops the buttons from calling back into an activity whose fields are
    // already null.
    tvCancel.setOnClickListener(null);
    tvCancel = null;
    tvConfirm.setOnClickListener(null);
    tvConfirm = null;
  }
}
