/*
 * Fills AdvertActivity's image and text fields from a view tree and clears them again on unbind.
 */
package com.aldarel.ecez.ui.uihome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

/**
 * Binds AdvertActivity's views. Its clicks are set in initViewsAndEvents, not here.
 */
public class AdvertActivity_ViewBinding implements Unbinder {
  private AdvertActivity target;

  @UiThread
  public AdvertActivity_ViewBinding(AdvertActivity target) {
    // The one-argument form searches the whole window, so the layout must already be set when it
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertActivity_ViewBinding(AdvertActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The field
    // name given is used in the error message.
    target.advertimg = Utils.findRequiredViewAsType(source, R.id.advertimg, "field 'advertimg'", ImageView.class);
    target.adverttext = Utils.findRequiredViewAsType(source, R.id.adverttext, "field 'adverttext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertActivity target = this.target;
    // A second unbind throws, because target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advertimg = null;
    target.adverttext = null;
  }
}
