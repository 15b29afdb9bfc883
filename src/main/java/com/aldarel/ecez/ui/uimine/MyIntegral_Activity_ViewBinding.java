/*
 * Binds MyIntegral_Activity's WebView and title fields to views found by id and routes clicks on
 * the title back button to back(). unbind nulls those fields and detaches the click listener. It
 * can be called only once.
 */
package com.aldarel.ecez.ui.uimine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class MyIntegral_Activity_ViewBinding implements Unbinder {
  private MyIntegral_Activity target;

  private View titleBackBtnView;

  @UiThread
  public MyIntegral_Activity_ViewBinding(MyIntegral_Activity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegral_Activity_ViewBinding(final MyIntegral_Activity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent or the view has another type, so a layout
    // missing these views fails here at bind time.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webview'", WebView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back_btn, "method 'back'");
    titleBackBtnView = view;
    // A debouncing listener filters rapid repeated clicks before calling back().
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
    MyIntegral_Activity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.title_text = null;

    // Removing the listener drops the button's reference to the activity through the click
    // handler.
    titleBackBtnView.setOnClickListener(null);
    titleBackBtnView = null;
  }
}
