/*
 * Wires the services view of a Login_Activity to its services method and later removes that
 * wiring. The one-argument constructor uses the window's decor view as the source. The constructor
 * looks up R.id.services and attaches a DebouncingOnClickListener that calls target.services().
 * unbind drops the listener and both references.
 */
package com.aldarel.ecez;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Login_Activity_ViewBinding implements Unbinder {
  private Login_Activity target;

  private View view2131297236;

  @UiThread
  public Login_Activity_ViewBinding(Login_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_Activity_ViewBinding(final Login_Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.services, "method 'services'");
    view2131297236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.services();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Login_Activity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131297236.setOnClickListener(null);
    view2131297236 = null;
  }
}
