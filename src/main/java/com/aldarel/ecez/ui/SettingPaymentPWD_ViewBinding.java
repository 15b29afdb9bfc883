/*
 * Connects SettingPaymentPWD's annotated fields to views in its layout. It also routes taps on
 * sendCode and title_back_btn to getCode and back through debouncing listeners. unbind reverses
 * all of this once, nulling the fields and removing both listeners.
 */
package com.aldarel.ecez.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

/**
 * Keeps the target and both clicked views so unbind can undo exactly what the constructor set.
 */
public class SettingPaymentPWD_ViewBinding implements Unbinder {
  private SettingPaymentPWD target;

  /**
   * The sendCode view, kept only so unbind can remove its click listener.
   */
  private View view2131297227;

  /**
   * The title back view, kept only so unbind can remove its click listener.
   */
  private View view2131297357;

  @UiThread
  public SettingPaymentPWD_ViewBinding(SettingPaymentPWD target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPaymentPWD_ViewBinding(final SettingPaymentPWD target, View source) {
    this.target = target;

    View view;
    target.pwd_setting = Utils.findRequiredViewAsType(source, R.id.pwd_setting, "field 'pwd_setting'", EditText.class);
    target.pwd_quer = Utils.findRequiredViewAsType(source, R.id.pwd_quer, "field 'pwd_quer'", EditText.class);
    target.inputCode = Utils.findRequiredViewAsType(source, R.id.inputCode, "field 'inputCode'", EditText.class);
    // This lookup fails if the layout has no such view; castView then checks that it is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.sendCode, "field 'sendCode' and method 'getCode'");
    target.sendCode = Utils.castView(view, R.id.sendCode, "field 'sendCode'", TextView.class);
    view2131297227 = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, which limits
    // duplicate SMS requests and countdown restarts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.friendly_reminder = Utils.findRequiredViewAsType(source, R.id.friendly_reminder, "field 'friendly_reminder'", LinearLayout.class);
    target.am_goout = Utils.findRequiredViewAsType(source, R.id.am_goout, "field 'am_goout'", TextView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.login_inputCode = Utils.findRequiredViewAsType(source, R.id.login_inputCode, "field 'login_inputCode'", TextView.class);
    target.input_IdCard = Utils.findRequiredViewAsType(source, R.id.input_IdCard, "field 'input_IdCard'", EditText.class);
    // title_back_btn has no field; it is bound only for its click handler.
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
    SettingPaymentPWD target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity after unbinding.
    target.pwd_setting = null;
    target.pwd_quer = null;
    target.inputCode = null;
    target.sendCode = null;
    target.friendly_reminder = null;
    target.am_goout = null;
    target.title_text = null;
    target.login_inputCode = null;
    target.input_IdCard = null;

    // Removing the listeners stops the views from calling back into the released activity.
    view2131297227.setOnClickListener(null);
    view2131297227 = null;
    view2131297357.setOnClickListener(null);
    view2131297357 = null;
  }
}
