/*
 * Binds GasCardPay_my's views in the same pattern as the card-input screen, plus two more
 * TextViews: title_right_text and gascard_unbind. Taps on title_rightLayout call target.right()
 * and taps on the back button call target.back(), both through debouncing listeners.
 * gascard_unbind is bound only as a field here, so any click handling for it is outside this
 * binding. unbind() clears all five fields and both listeners, and can run only once.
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

public class GasCardPay_my_ViewBinding implements Unbinder {
  private GasCardPay_my target;

  private View view2131297363;

  private View view2131297357;

  @UiThread
  public GasCardPay_my_ViewBinding(GasCardPay_my target) {
    // Searching from the decor view means every id must exist somewhere in the activity's window;
    // a missing view or wrong type throws while the binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasCardPay_my_ViewBinding(final GasCardPay_my target, View source) {
    this.target = target;

    View view;
    target.title_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_right'", ImageView.class);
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
    // title_right_text and gascard_unbind are plain field bindings with no listener, so the
    // activity itself must fill or wire them.
    target.title_right_text = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'title_right_text'", TextView.class);
    target.gascard_unbind = Utils.findRequiredViewAsType(source, R.id.gascard_unbind, "field 'gascard_unbind'", TextView.class);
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
    GasCardPay_my target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind() throw at the check above instead of repeating
    // the teardown on nulled views.
    this.target = null;

    target.title_right = null;
    target.title_rightLayout = null;
    target.title_text = null;
    target.title_right_text = null;
    target.gascard_unbind = null;

    // Listeners are removed before the references are cleared; otherwise the views would keep
    // listeners that still point at target.
    view2131297363.setOnClickListener(null);
    view2131297363 = null;
    view2131297357.setOnClickListener(null);
    view2131297357 = null;
  }
}
