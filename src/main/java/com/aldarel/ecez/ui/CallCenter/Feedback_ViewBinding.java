/*
 * Assigns Feedback's two bound fields from views found under a root view, which by default is the
 * activity window's decor view, and sets them back to null in unbind. Both lookups are required
 * and type-checked. A second unbind throws IllegalStateException because the target is cleared on
 * the first call.
 */
package com.aldarel.ecez.ui.CallCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class Feedback_ViewBinding implements Unbinder {
  private Feedback target;

  @UiThread
  public Feedback_ViewBinding(Feedback target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Feedback_ViewBinding(Feedback target, View source) {
    this.target = target;

    target.feedback_content = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'feedback_content'", EditText.class);
    target.feedback_ok = Utils.findRequiredViewAsType(source, R.id.feedback_ok, "field 'feedback_ok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Feedback target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedback_content = null;
    target.feedback_ok = null;
  }
}
