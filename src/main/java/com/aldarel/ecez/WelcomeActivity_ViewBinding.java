/*
 * Sets WelcomeActivity's imgWelcome from the ImageView with that ID, searching the decor view when
 * no root is given, and clears the field on unbind. No listeners are attached, so unbind only
 * resets the field, and calling it twice throws.
 */
package com.aldarel.ecez;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // Throws if the ID is missing or the view is not an ImageView.
    target.imgWelcome = Utils.findRequiredViewAsType(source, R.id.imgWelcome, "field 'imgWelcome'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWelcome = null;
  }
}
