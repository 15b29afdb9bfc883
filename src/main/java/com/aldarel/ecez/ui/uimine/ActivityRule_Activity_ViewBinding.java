/*
 * Binds the single WebView of ActivityRule_Activity from the window's decor view and releases it
 * again on unbind.
 */
package com.aldarel.ecez.ui.uimine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class ActivityRule_Activity_ViewBinding implements Unbinder {
  private ActivityRule_Activity target;

  @UiThread
  public ActivityRule_Activity_ViewBinding(ActivityRule_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRule_Activity_ViewBinding(ActivityRule_Activity target, View source) {
    this.target = target;

    // Throws if the layout lacks a WebView with this id, so once binding succeeds the webview
    // field is never null.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRule_Activity target = this.target;
    // A second unbind call throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
