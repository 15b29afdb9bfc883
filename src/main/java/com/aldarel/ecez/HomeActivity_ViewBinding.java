/*
 * Fills HomeActivity's view fields and attaches six click handlers, then reverses all of it in
 * unbind. The two-argument constructor does the work against any root view, and the one-argument
 * form passes the activity's decor view. Five views are both stored in a field and given a
 * listener, seven are only stored, and mine only gets a listener. Each clickable view is also held
 * in a private field so that unbind can detach its listener. unbind can run once: a second call
 * throws.
 */
package com.aldarel.ecez;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private HomeActivity target;

  /**
   * Keeps the view that receives a click listener so unbind can remove it; the other numbered view
   * fields work the same way.
   */
  private View view2131296611;

  private View view2131296579;

  private View view2131296851;

  private View view2131296822;

  private View view2131296540;

  private View view2131296707;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches the whole window, so each ID must exist somewhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the ID is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.home_news, "field 'home_news' and method 'news'");
    // castView checks that the found view is an ImageView and raises a descriptive error
    // otherwise.
    target.home_news = Utils.castView(view, R.id.home_news, "field 'home_news'", ImageView.class);
    view2131296611 = view;
    // DebouncingOnClickListener drops clicks that arrive while another debounced click is still
    // being handled, so two quick taps on different buttons run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.news();
      }
    });
    view = Utils.findRequiredView(source, R.id.gascardpay, "field 'gascardpay' and method 'gascarpay'");
    target.gascardpay = Utils.castView(view, R.id.gascardpay, "field 'gascardpay'", RelativeLayout.class);
    view2131296579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gascarpay();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan, "field 'scan' and method 'scan'");
    target.scan = Utils.castView(view, R.id.scan, "field 'scan'", RelativeLayout.class);
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
    view = Utils.findRequiredView(source, R.id.purchase_gas, "field 'purchase_gas' and method 'purchaseGas'");
    target.purchase_gas = Utils.castView(view, R.id.purchase_gas, "field 'purchase_gas'", RelativeLayout.class);
    view2131296822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.purchaseGas();
      }
    });
    view = Utils.findRequiredView(source, R.id.find_gas, "field 'find_gas' and method 'findGas'");
    target.find_gas = Utils.castView(view, R.id.find_gas, "field 'find_gas'", RelativeLayout.class);
    view2131296540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findGas();
      }
    });
    // These seven views are only stored and get no listener, so unbind only clears their fields.
    target.gascardpay_tv = Utils.findRequiredViewAsType(source, R.id.gascardpay_tv, "field 'gascardpay_tv'", TextView.class);
    target.scan_tv = Utils.findRequiredViewAsType(source, R.id.scan_tv, "field 'scan_tv'", TextView.class);
    target.purchase_gas_tv = Utils.findRequiredViewAsType(source, R.id.purchase_gas_tv, "field 'purchase_gas_tv'", TextView.class);
    target.purchase_gas_lng = Utils.findRequiredViewAsType(source, R.id.purchase_gas_lng, "field 'purchase_gas_lng'", TextView.class);
    target.find_gas_tv = Utils.findRequiredViewAsType(source, R.id.find_gas_tv, "field 'find_gas_tv'", TextView.class);
    target.integralLayout = Utils.findRequiredViewAsType(source, R.id.integralLayout, "field 'integralLayout'", RelativeLayout.class);
    target.integralText = Utils.findRequiredViewAsType(source, R.id.integralText, "field 'integralText'", TextView.class);
    // mine is only a click target, and no HomeActivity field receives this view.
    view = Utils.findRequiredView(source, R.id.mine, "method 'mine'");
    view2131296707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mine();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second call fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the check above.
    this.target = null;

    // Clears every bound field so the activity no longer holds these views.
    target.home_news = null;
    target.gascardpay = null;
    target.scan = null;
    target.purchase_gas = null;
    target.find_gas = null;
    target.gascardpay_tv = null;
    target.scan_tv = null;
    target.purchase_gas_tv = null;
    target.purchase_gas_lng = null;
    target.find_gas_tv = null;
    target.integralLayout = null;
    target.integralText = null;

    // Listeners are removed too, because they capture target and would keep the activity reachable
    // through the views.
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    view2131296822.setOnClickListener(null);
    view2131296822 = null;
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
  }
}
