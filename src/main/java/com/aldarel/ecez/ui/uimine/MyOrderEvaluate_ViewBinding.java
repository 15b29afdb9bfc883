/*
 * Connects the sixteen @BindView fields of MyOrderEvaluate to their views using ButterKnife. The
 * one-argument constructor takes the activity window's decor view as the search root and delegates
 * to the two-argument constructor. That constructor looks up each id and casts it to the field's
 * type. unbind releases those references, and each binding may be unbound only once.
 */
package com.aldarel.ecez.ui.uimine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class MyOrderEvaluate_ViewBinding implements Unbinder {
  private MyOrderEvaluate target;

  @UiThread
  public MyOrderEvaluate_ViewBinding(MyOrderEvaluate target) {
    // The activity's content view must already be set, because every lookup below searches from
    // the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderEvaluate_ViewBinding(MyOrderEvaluate target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is absent or its view has
    // another type, and the quoted field description appears in that exception's message. The
    // layout therefore must contain all sixteen ids.
    target.order_item_img = Utils.findRequiredViewAsType(source, R.id.order_item_img, "field 'order_item_img'", ImageView.class);
    target.order_item_title = Utils.findRequiredViewAsType(source, R.id.order_item_title, "field 'order_item_title'", TextView.class);
    target.order_item_oneintegral = Utils.findRequiredViewAsType(source, R.id.order_item_oneintegral, "field 'order_item_oneintegral'", TextView.class);
    target.order_item_price = Utils.findRequiredViewAsType(source, R.id.order_item_price, "field 'order_item_price'", TextView.class);
    target.evaluate_start1 = Utils.findRequiredViewAsType(source, R.id.evaluate_start1, "field 'evaluate_start1'", ImageView.class);
    target.evaluate_start2 = Utils.findRequiredViewAsType(source, R.id.evaluate_start2, "field 'evaluate_start2'", ImageView.class);
    target.evaluate_start3 = Utils.findRequiredViewAsType(source, R.id.evaluate_start3, "field 'evaluate_start3'", ImageView.class);
    target.evaluate_start4 = Utils.findRequiredViewAsType(source, R.id.evaluate_start4, "field 'evaluate_start4'", ImageView.class);
    target.evaluate_start5 = Utils.findRequiredViewAsType(source, R.id.evaluate_start5, "field 'evaluate_start5'", ImageView.class);
    target.evaluate_content = Utils.findRequiredViewAsType(source, R.id.evaluate_content, "field 'evaluate_content'", EditText.class);
    target.evaluate_Ok = Utils.findRequiredViewAsType(source, R.id.evaluate_Ok, "field 'evaluate_Ok'", TextView.class);
    target.evaluate_start1Layout = Utils.findRequiredViewAsType(source, R.id.evaluate_start1Layout, "field 'evaluate_start1Layout'", LinearLayout.class);
    target.evaluate_start2Layout = Utils.findRequiredViewAsType(source, R.id.evaluate_start2Layout, "field 'evaluate_start2Layout'", LinearLayout.class);
    target.evaluate_start3Layout = Utils.findRequiredViewAsType(source, R.id.evaluate_start3Layout, "field 'evaluate_start3Layout'", LinearLayout.class);
    target.evaluate_start4Layout = Utils.findRequiredViewAsType(source, R.id.evaluate_start4Layout, "field 'evaluate_start4Layout'", LinearLayout.class);
    target.evaluate_start5Layout = Utils.findRequiredViewAsType(source, R.id.evaluate_start5Layout, "field 'evaluate_start5Layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderEvaluate target = this.target;
    // A second unbind finds target already null and throws, so a double unbind fails loudly
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views; the activity must not use
    // them after unbind.
    target.order_item_img = null;
    target.order_item_title = null;
    target.order_item_oneintegral = null;
    target.order_item_price = null;
    target.evaluate_start1 = null;
    target.evaluate_start2 = null;
    target.evaluate_start3 = null;
    target.evaluate_start4 = null;
    target.evaluate_start5 = null;
    target.evaluate_content = null;
    target.evaluate_Ok = null;
    target.evaluate_start1Layout = null;
    target.evaluate_start2Layout = null;
    target.evaluate_start3Layout = null;
    target.evaluate_start4Layout = null;
    target.evaluate_start5Layout = null;
  }
}
