/*
 * Butter Knife view binding for the Affirm_order screen. The constructor looks up seventeen
 * required views by id in a source view and writes each one straight into the matching field of
 * the target. `unbind` later sets those same fields back to null. The one-argument constructor
 * uses the activity's window decor view as the source. That means the content view must already be
 * set when the binding is created. A binding can be unbound only once.
 */
package com.aldarel.ecez.ui.IntegralShop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class Affirm_order_ViewBinding implements Unbinder {
  /**
   * Holds the screen being bound until `unbind` runs. It is null afterwards, and `unbind` uses
   * that null to detect a second call.
   */
  private Affirm_order target;

  @UiThread
  public Affirm_order_ViewBinding(Affirm_order target) {
    // Searching from the decor view covers the whole window, including any title bar included in
    // the layout. Creating the binding before `setContentView` would make every lookup below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Affirm_order_ViewBinding(Affirm_order target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source or the view cannot be cast to the
    // requested class. The quoted string names the field in that error message.
    target.affirmorder_oneOk = Utils.findRequiredViewAsType(source, R.id.affirmorder_oneOk, "field 'affirmorder_oneOk'", TextView.class);
    target.affirmorder_Onetitle = Utils.findRequiredViewAsType(source, R.id.affirmorder_Onetitle, "field 'affirmorder_Onetitle'", TextView.class);
    target.affirmorder_Oneintegral = Utils.findRequiredViewAsType(source, R.id.affirmorder_Oneintegral, "field 'affirmorder_Oneintegral'", TextView.class);
    target.affirmorder_Oneprice = Utils.findRequiredViewAsType(source, R.id.affirmorder_Oneprice, "field 'affirmorder_Oneprice'", TextView.class);
    target.affirmorder_Oneimage = Utils.findRequiredViewAsType(source, R.id.affirmorder_Oneimage, "field 'affirmorder_Oneimage'", ImageView.class);
    target.affirmorder_neadIntegral = Utils.findRequiredViewAsType(source, R.id.affirmorder_neadIntegral, "field 'affirmorder_neadIntegral'", TextView.class);
    target.affirmorder_subtract = Utils.findRequiredViewAsType(source, R.id.affirmorder_subtract, "field 'affirmorder_subtract'", ImageView.class);
    target.affirmorder_sum = Utils.findRequiredViewAsType(source, R.id.affirmorder_sum, "field 'affirmorder_sum'", TextView.class);
    target.affirmorder_add = Utils.findRequiredViewAsType(source, R.id.affirmorder_add, "field 'affirmorder_add'", ImageView.class);
    target.affirmorder_twomailLayout = Utils.findRequiredViewAsType(source, R.id.affirmorder_twomailLayout, "field 'affirmorder_twomailLayout'", LinearLayout.class);
    target.affirmorder_twotheirLayout = Utils.findRequiredViewAsType(source, R.id.affirmorder_twotheirLayout, "field 'affirmorder_twotheirLayout'", LinearLayout.class);
    // Bound without a type argument, so this field receives the view as a plain `View` with no
    // cast. That makes it work whatever widget class the layout uses for this id.
    target.affirmorder_twomaillin = Utils.findRequiredView(source, R.id.affirmorder_twomaillin, "field 'affirmorder_twomaillin'");
    target.affirmorder_twomail = Utils.findRequiredViewAsType(source, R.id.affirmorder_twomail, "field 'affirmorder_twomail'", ImageView.class);
    target.affirmorder_twotheir = Utils.findRequiredViewAsType(source, R.id.affirmorder_twotheir, "field 'affirmorder_twotheir'", ImageView.class);
    target.affirmorder_personNameTakeTheir = Utils.findRequiredViewAsType(source, R.id.affirmorder_personNameTakeTheir, "field 'affirmorder_personNameTakeTheir'", TextView.class);
    target.affirmorder_personTelTakeTheir = Utils.findRequiredViewAsType(source, R.id.affirmorder_personTelTakeTheir, "field 'affirmorder_personTelTakeTheir'", TextView.class);
    target.affirmorder_personAddrTakeTheir = Utils.findRequiredViewAsType(source, R.id.affirmorder_personAddrTakeTheir, "field 'affirmorder_personAddrTakeTheir'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Affirm_order target = this.target;
    // Calling `unbind` a second time is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding is marked as used even if a later
    // line fails.
    this.target = null;

    // Dropping the view references means the activity no longer holds its views after unbinding.
    // Any later access to these fields will see null.
    target.affirmorder_oneOk = null;
    target.affirmorder_Onetitle = null;
    target.affirmorder_Oneintegral = null;
    target.affirmorder_Oneprice = null;
    target.affirmorder_Oneimage = null;
    target.affirmorder_neadIntegral = null;
    target.affirmorder_subtract = null;
    target.affirmorder_sum = null;
    target.affirmorder_add = null;
    target.affirmorder_twomailLayout = null;
    target.affirmorder_twotheirLayout = null;
    target.affirmorder_twomaillin = null;
    target.affirmorder_twomail = null;
    target.affirmorder_twotheir = null;
    target.affirmorder_personNameTakeTheir = null;
    target.affirmorder_personTelTakeTheir = null;
    target.affirmorder_personAddrTakeTheir = null;
  }
}
