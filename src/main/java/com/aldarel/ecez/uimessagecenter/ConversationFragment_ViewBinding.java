/*
 * Binds ConversationFragment's views from a source view. It assigns the title text and empty-data
 * layout fields, and it wires the back button to title_back_btn through a debouncing click
 * listener. unbind reverses this once by clearing the fields and the listener.
 */
package com.aldarel.ecez.uimessagecenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class ConversationFragment_ViewBinding implements Unbinder {
  private ConversationFragment target;

  private View titleBackBtnView;

  @UiThread
  public ConversationFragment_ViewBinding(ConversationFragment target) {
    // Uses the target's window decor view as the source, so the ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationFragment_ViewBinding(final ConversationFragment target, View source) {
    this.target = target;

    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.data_no = Utils.findRequiredViewAsType(source, R.id.data_no, "field 'data_no'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_back_btn, "method 'title_back_btn'");
    titleBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.title_back_btn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationFragment target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_text = null;
    target.data_no = null;

    titleBackBtnView.setOnClickListener(null);
    titleBackBtnView = null;
  }
}
