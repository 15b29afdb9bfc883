/*
 * Wires GasCardPay_ConsumeInfo to its layout. The constructor looks up three TextViews by id and
 * stores them in the target's fields. It also puts a debouncing click listener on the title back
 * button, which calls target.back(). unbind() then reverses this once: it nulls the fields and
 * detaches the listener so the view no longer references the target.
 */
package com.aldarel.ecez.ui.uiserver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class GasCardPay_ConsumeInfo_ViewBinding implements Unbinder {
  private GasCardPay_ConsumeInfo target;

  private View view2131297357;

  @UiThread
  public GasCardPay_ConsumeInfo_ViewBinding(GasCardPay_ConsumeInfo target) {
    // The one-argument form binds against the activity's decor view, so each id is searched for
    // across the whole window, and a missing one throws here.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasCardPay_ConsumeInfo_ViewBinding(final GasCardPay_ConsumeInfo target, View source) {
    this.target = target;

    View view;
    target.line_o = Utils.findRequiredViewAsType(source, R.id.line_o, "field 'line_o'", TextView.class);
    target.line_t = Utils.findRequiredViewAsType(source, R.id.line_t, "field 'line_t'", TextView.class);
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
    GasCardPay_ConsumeInfo target = this.target;
    // Because target is nulled first, a second unbind() fails at this check instead of running the
    // teardown again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line_o = null;
    target.line_t = null;
    target.title_text = null;

    view2131297357.setOnClickListener(null);
    view2131297357 = null;
  }
}
