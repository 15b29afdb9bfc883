/*
 * Connects AccountSecurityActivity to its layout. The constructor finds the title text view and
 * the four clickable views, keeps each clickable view in a field and attaches a listener that
 * calls the matching activity method. unbind reverses this, so no listener or field still links
 * the views and the activity.
 */
package com.aldarel.ecez.ui.uimine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  /**
   * Each of these four fields keeps one clicked view so unbind can detach its listener later.
   */
  private View view2131296518;

  private View view2131296725;

  private View view2131297446;

  private View view2131297357;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be set; a
    // required id that is absent throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_Password, "method 'change'");
    view2131296518 = view;
    // DebouncingOnClickListener suppresses a second click that arrives before the first has been
    // handled, then forwards to change().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.change();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'forget'");
    view2131296725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forget();
      }
    });
    view = Utils.findRequiredView(source, R.id.zhuxiao, "method 'zhuxiao'");
    view2131297446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zhuxiao();
      }
    });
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
    AccountSecurityActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_text = null;

    view2131296518.setOnClickListener(null);
    view2131296518 = null;
    view2131296725.setOnClickListener(null);
    view2131296725 = null;
    view2131297446.setOnClickListener(null);
    view2131297446 = null;
    view2131297357.setOnClickListener(null);
    view2131297357 = null;
  }
}
