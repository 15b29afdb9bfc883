/*
 * Binds GasCardPay_input to its title bar. The title icon, the right-hand title layout and the
 * title text go into target fields. Two debouncing listeners send taps on the right layout to
 * target.right() and taps on the back button to target.back(). unbind() reverses this exactly
 * once, clearing fields and listeners. The private view references are kept only so those
 * listeners can be removed later.
 */
package com.aldarel.ecez.ui.uiserver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class GasCardPay_input_ViewBinding implements Unbinder {
  private GasCardPay_input target;

  private View view2131297363;

  private View view2131297357;

  @UiThread
  public GasCardPay_input_ViewBinding(GasCardPay_input target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasCardPay_input_ViewBinding(final GasCardPay_input target, View source) {
    this.target = target;

    View view;
    target.title_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_right'", ImageView.class);
    // title_rightLayout is looked up once as a plain View. The same object is then cast into the
    // field and also kept for removing its listener, so both always refer to one instance; the
    // lookup throws if the id is absent.
    view = Utils.findRequiredView(source, R.id.title_rightLayout, "field 'title_rightLayout' and method 'right'");
    target.title_rightLayout = Utils.castView(view, R.id.title_rightLayout, "field 'title_rightLayout'", LinearLayout.class);
    view2131297363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right();
      }
    });
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back_btn, "method 'back'");
    view2131297357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GasCardPay_input target = this.target;
    // Clearing target right after this check makes a repeated call throw here rather than reach
    // the already-nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_right = null;
    target.title_rightLayout = null;
    target.title_text = null;

    // Each listener is detached before its reference is dropped, so the view no longer holds an
    // anonymous listener that captures target.
    view2131297363.setOnClickListener(null);
    view2131297363 = null;
    view2131297357.setOnClickListener(null);
    view2131297357 = null;
  }
}
