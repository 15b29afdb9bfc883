/*
 * Binds an activity's separated edit text, title text and telti text view, plus a debounced back
 * button, then releases them in unbind(). The constructor keeps the back button so unbind() can
 * remove its listener; every activity field it assigns is nulled again there, and a second
 * unbind() throws.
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
import com.kenny.separatededittext.SeparatedEditText;

/**
 * Binds ChangePasswordActivity's three views and its back click; unbind() undoes this once.
 */
public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View titleBackBtnView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // The decor view is the lookup root, so this must run after the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.edit_hollow = Utils.findRequiredViewAsType(source, R.id.edit_hollow, "field 'edit_hollow'", SeparatedEditText.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.telti = Utils.findRequiredViewAsType(source, R.id.telti, "field 'telti'", TextView.class);
    // Each required lookup fails fast when its id is missing, naming the field or method in the
    // message.
    view = Utils.findRequiredView(source, R.id.title_back_btn, "method 'back'");
    titleBackBtnView = view;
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
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets is what turns a repeated unbind() into the exception
    // above.
    this.target = null;

    target.edit_hollow = null;
    target.title_text = null;
    target.telti = null;

    titleBackBtnView.setOnClickListener(null);
    titleBackBtnView = null;
  }
}
