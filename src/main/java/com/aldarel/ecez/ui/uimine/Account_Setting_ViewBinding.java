/*
 * Fills twelve view fields of Account_Setting from its layout and sets them back to null on
 * unbind. No listeners are attached here, so unbind only drops the references.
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

public class Account_Setting_ViewBinding implements Unbinder {
  private Account_Setting target;

  @UiThread
  public Account_Setting_ViewBinding(Account_Setting target) {
    // The one-argument form uses the window's decor view as the search root, so the content view
    // must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Account_Setting_ViewBinding(Account_Setting target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.as_username = Utils.findRequiredViewAsType(source, R.id.as_username, "field 'as_username'", EditText.class);
    target.as_userdrive = Utils.findRequiredViewAsType(source, R.id.as_userdrive, "field 'as_userdrive'", EditText.class);
    target.as_userplate = Utils.findRequiredViewAsType(source, R.id.as_userplate, "field 'as_userplate'", EditText.class);
    // The phone section is bound as a LinearLayout container, while its code input, send,
    // countdown, new-number and confirm views are bound separately below.
    target.as_phoneLayout = Utils.findRequiredViewAsType(source, R.id.as_phoneLayout, "field 'as_phoneLayout'", LinearLayout.class);
    target.as_usernameClear = Utils.findRequiredViewAsType(source, R.id.as_usernameClear, "field 'as_usernameClear'", ImageView.class);
    target.as_userdriveClear = Utils.findRequiredViewAsType(source, R.id.as_userdriveClear, "field 'as_userdriveClear'", ImageView.class);
    target.as_userplateClear = Utils.findRequiredViewAsType(source, R.id.as_userplateClear, "field 'as_userplateClear'", ImageView.class);
    target.as_phone_inputCode = Utils.findRequiredViewAsType(source, R.id.as_phone_inputCode, "field 'as_phone_inputCode'", EditText.class);
    target.as_phone_sendCode = Utils.findRequiredViewAsType(source, R.id.as_phone_sendCode, "field 'as_phone_sendCode'", TextView.class);
    target.as_phone_countdown = Utils.findRequiredViewAsType(source, R.id.as_phone_countdown, "field 'as_phone_countdown'", TextView.class);
    target.as_phone_newPhone = Utils.findRequiredViewAsType(source, R.id.as_phone_newPhone, "field 'as_phone_newPhone'", EditText.class);
    target.as_phoneOk = Utils.findRequiredViewAsType(source, R.id.as_phoneOk, "field 'as_phoneOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Account_Setting target = this.target;
    // Unbinding twice throws IllegalStateException because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released even if the activity object outlives its
    // layout.
    target.as_username = null;
    target.as_userdrive = null;
    target.as_userplate = null;
    target.as_phoneLayout = null;
    target.as_usernameClear = null;
    target.as_userdriveClear = null;
    target.as_userplateClear = null;
    target.as_phone_inputCode = null;
    target.as_phone_sendCode = null;
    target.as_phone_countdown = null;
    target.as_phone_newPhone = null;
    target.as_phoneOk = null;
  }
}
