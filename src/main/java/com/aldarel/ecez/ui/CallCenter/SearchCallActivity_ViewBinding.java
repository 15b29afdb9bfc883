/*
 * Looks up each of SearchCallActivity's six bound views by id in a view tree and assigns it to the
 * matching field, throwing if any view is missing or has the wrong type. unbind nulls the same
 * fields and the stored target, and a second call to unbind throws.
 */
package com.aldarel.ecez.ui.CallCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class SearchCallActivity_ViewBinding implements Unbinder {
  private SearchCallActivity target;

  @UiThread
  public SearchCallActivity_ViewBinding(SearchCallActivity target) {
    // Searches the activity window's decor view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCallActivity_ViewBinding(SearchCallActivity target, View source) {
    this.target = target;

    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    target.msr_cancel = Utils.findRequiredViewAsType(source, R.id.msr_cancel, "field 'msr_cancel'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.searchResult_layout = Utils.findRequiredViewAsType(source, R.id.searchResult_layout, "field 'searchResult_layout'", LinearLayout.class);
    target.ms_histroy = Utils.findRequiredViewAsType(source, R.id.ms_histroy, "field 'ms_histroy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCallActivity target = this.target;
    // The target is nulled next, which marks the binding as cleared for any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.msr_cancel = null;
    target.scrollView = null;
    target.linearlayout = null;
    target.searchResult_layout = null;
    target.ms_histroy = null;
  }
}
