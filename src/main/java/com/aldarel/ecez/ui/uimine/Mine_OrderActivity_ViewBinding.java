/*
 * Wires four order-related views in Mine_OrderActivity to click handlers on that activity and
 * later detaches them. The constructor finds each view by id under a source view, keeps a
 * reference to it, and installs a debounced listener that calls one activity method. unbind must
 * run once, after binding, to release the activity and those views.
 */
package com.aldarel.ecez.ui.uimine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class Mine_OrderActivity_ViewBinding implements Unbinder {
  private Mine_OrderActivity target;

  private View addGasOrderView;
  private View redeemOrderView;
  private View scanPayInfoView;
  private View agencyOrderView;

  @UiThread
  public Mine_OrderActivity_ViewBinding(Mine_OrderActivity target) {
    // With no source given, the whole window's decor view is searched, so each id may sit anywhere
    // in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Mine_OrderActivity_ViewBinding(final Mine_OrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and uses the quoted text to name the handler
    // in that error, so a layout without any of these four ids fails right here.
    view = Utils.findRequiredView(source, R.id.add_gas_order, "method 'gasOrder'");
    addGasOrderView = view;
    // The debouncing listener filters rapid repeat taps, so a double tap does not run gasOrder
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gasOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.redeem_order, "method 'redeemOrder'");
    redeemOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redeemOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_myScanPayInforLayout, "method 'scanpayInfor'");
    scanPayInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanpayInfor();
      }
    });
    view = Utils.findRequiredView(source, R.id.agency_order, "method 'agencyOrder'");
    agencyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agencyOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call fails fast here, because the fields below are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Dropping each listener removes the inner class that still holds the activity, so the views
    // no longer keep it reachable.
    addGasOrderView.setOnClickListener(null);
    addGasOrderView = null;
    redeemOrderView.setOnClickListener(null);
    redeemOrderView = null;
    scanPayInfoView.setOnClickListener(null);
    scanPayInfoView = null;
    agencyOrderView.setOnClickListener(null);
    agencyOrderView = null;
  }
}
