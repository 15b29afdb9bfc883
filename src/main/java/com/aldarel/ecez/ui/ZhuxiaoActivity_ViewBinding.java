/*
 * Connects ZhuxiaoActivity's annotated fields and click methods to views in its layout. The
 * constructor looks up each required view in source (the window's decor view when only the
 * activity is given), stores it in the activity's fields and sends taps on sendCode to getCode()
 * and on title_back_btn to back(). unbind() reverses this and throws if called a second time.
 */
package com.aldarel.ecez.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class ZhuxiaoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  private ZhuxiaoActivity target;

  /**
   * Keeps the sendCode view so unbind() can remove its click listener after the field is nulled.
   */
  private View view2131297227;

  /**
   * Keeps the title_back_btn view, which has no field on the activity, so its listener can be
   * removed.
   */
  private View view2131297357;

  @UiThread
  public ZhuxiaoActivity_ViewBinding(ZhuxiaoActivity target) {
    // Uses the window's decor view as the root, so every bound id must be inside the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhuxiaoActivity_ViewBinding(final ZhuxiaoActivity target, View source) {
    this.target = target;

    View view;
    target.inputCode = Utils.findRequiredViewAsType(source, R.id.inputCode, "field 'inputCode'", EditText.class);
    // sendCode is looked up as a plain View first because it serves both as a field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.sendCode, "field 'sendCode' and method 'getCode'");
    target.sendCode = Utils.castView(view, R.id.sendCode, "field 'sendCode'", TextView.class);
    view2131297227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.am_goout = Utils.findRequiredViewAsType(source, R.id.am_goout, "field 'am_goout'", TextView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.login_inputCode = Utils.findRequiredViewAsType(source, R.id.login_inputCode, "field 'login_inputCode'", TextView.class);
    // Only the listener is attached here; back() is the sole use of this view.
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
    ZhuxiaoActivity target = this.target;
    // Guards against double unbinding; the target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputCode = null;
    target.sendCode = null;
    target.am_goout = null;
    target.title_text = null;
    target.login_inputCode = null;

    // The listeners are removed so the views no longer point back into the activity.
    view2131297227.setOnClickListener(null);
    view2131297227 = null;
    view2131297357.setOnClickListener(null);
    view2131297357 = null;
  }
}
