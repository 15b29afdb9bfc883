/*
 * Assigns MyGasCard_binding's tips and binding_ok text views from a source view and clears them in
 * unbind. The activity is held as target until that single unbind call.
 */
package com.aldarel.ecez.ui.uiserver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

/**
 * Binds MyGasCard_binding's views. Its clicks are set in initView, not here.
 */
public class MyGasCard_binding_ViewBinding implements Unbinder {
  private MyGasCard_binding target;

  @UiThread
  public MyGasCard_binding_ViewBinding(MyGasCard_binding target) {
    // Looking views up in the decor view requires the activity's content to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGasCard_binding_ViewBinding(MyGasCard_binding target, View source) {
    this.target = target;

    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.binding_ok = Utils.findRequiredViewAsType(source, R.id.binding_ok, "field 'binding_ok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGasCard_binding target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tips = null;
    target.binding_ok = null;
  }
}
