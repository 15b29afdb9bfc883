/*
 * Connects MyAddFillingOrder's annotated fields and click methods to views in its layout. The
 * constructor looks up each required id under the given root, assigns the typed view to the
 * activity's field, and wraps clickEvent and back in DebouncingOnClickListener. Views that carry
 * listeners are also kept in fields here, so unbind can detach them. unbind clears the activity's
 * fields and those listeners, and it may run only once.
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

public class MyAddFillingOrder_ViewBinding implements Unbinder {
  private MyAddFillingOrder target;

  private View verifyingView;

  private View haveingView;

  private View completedView;

  private View canceledView;

  private View backView;

  @UiThread
  public MyAddFillingOrder_ViewBinding(MyAddFillingOrder target) {
    // Uses the window's decor view as the root, so every id is searched for across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAddFillingOrder_ViewBinding(final MyAddFillingOrder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has a different type.
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    // Each tab label is both a field and a click source, so it is fetched once, cast into the
    // field, and routed to clickEvent with the view as the argument.
    view = Utils.findRequiredView(source, R.id.verifying, "field 'verifying' and method 'clickEvent'");
    target.verifying = Utils.castView(view, R.id.verifying, "field 'verifying'", TextView.class);
    verifyingView = view;
    // The debouncing listener drops further clicks on any debounced view until the main thread
    // runs the re-enable step posted after the first click, so a rapid double tap reaches
    // clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.haveing, "field 'haveing' and method 'clickEvent'");
    target.haveing = Utils.castView(view, R.id.haveing, "field 'haveing'", TextView.class);
    haveingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.completed, "field 'completed' and method 'clickEvent'");
    target.completed = Utils.castView(view, R.id.completed, "field 'completed'", TextView.class);
    completedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.canceled, "field 'canceled' and method 'clickEvent'");
    target.canceled = Utils.castView(view, R.id.canceled, "field 'canceled'", TextView.class);
    canceledView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.line_o = Utils.findRequiredViewAsType(source, R.id.line_o, "field 'line_o'", TextView.class);
    target.line_t = Utils.findRequiredViewAsType(source, R.id.line_t, "field 'line_t'", TextView.class);
    target.line_s = Utils.findRequiredViewAsType(source, R.id.line_s, "field 'line_s'", TextView.class);
    target.line_f = Utils.findRequiredViewAsType(source, R.id.line_f, "field 'line_f'", TextView.class);
    // The back button has no field; only its view is kept, so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.title_back_btn, "method 'back'");
    backView = view;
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
    MyAddFillingOrder target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_text = null;
    target.verifying = null;
    target.haveing = null;
    target.completed = null;
    target.canceled = null;
    target.line_o = null;
    target.line_t = null;
    target.line_s = null;
    target.line_f = null;

    // Listeners are removed from the kept views so those views no longer reference the activity
    // after unbinding.
    verifyingView.setOnClickListener(null);
    verifyingView = null;
    haveingView.setOnClickListener(null);
    haveingView = null;
    completedView.setOnClickListener(null);
    completedView = null;
    canceledView.setOnClickListener(null);
    canceledView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
