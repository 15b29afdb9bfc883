/*
 * Binds the WebView with id webView to a TheThreeAdvert activity's webview field, searching the
 * window's decor view by default. unbind nulls that field and the target, and throws on a second
 * call.
 */
package com.aldarel.ecez.ui.uihome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class TheThreeAdvert_ViewBinding implements Unbinder {
  private TheThreeAdvert target;

  @UiThread
  public TheThreeAdvert_ViewBinding(TheThreeAdvert target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TheThreeAdvert_ViewBinding(TheThreeAdvert target, View source) {
    this.target = target;

    // Construction fails here if the id is missing or does not name a WebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TheThreeAdvert target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
