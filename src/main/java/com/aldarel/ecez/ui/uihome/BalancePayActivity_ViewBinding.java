/*
 * Binds BalancePayActivity's fields to views under a root view and routes clicks on back_tv,
 * title_back_btn and back_home to tvBack, back and backHome. unbind clears the fields and those
 * three listeners, and it may run only once.
 */
package com.aldarel.ecez.ui.uihome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class BalancePayActivity_ViewBinding implements Unbinder {
  private BalancePayActivity target;

  /**
   * The three clickable views, kept so unbind can remove their listeners.
   */
  private View backTvView;
  private View titleBackBtnView;
  private View backHomeView;

  /**
   * Uses the window's decor view as the root, so the content view must be set before binding.
   */
  @UiThread
  public BalancePayActivity_ViewBinding(BalancePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or the wrong view type throws, and the description
   * string names the field and method involved.
   */
  @UiThread
  public BalancePayActivity_ViewBinding(final BalancePayActivity target, View source) {
    this.target = target;

    View view;
    // back_tv is looked up once as a View, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.back_tv, "field 'back_tv' and method 'tvBack'");
    target.back_tv = Utils.castView(view, R.id.back_tv, "field 'back_tv'", TextView.class);
    backTvView = view;
    // Debounced, so a rapid second tap does not run tvBack again before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvBack();
      }
    });
    target.add_code_tv = Utils.findRequiredViewAsType(source, R.id.add_code_tv, "field 'add_code_tv'", TextView.class);
    target.add_code = Utils.findRequiredViewAsType(source, R.id.add_code, "field 'add_code'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.gas_name = Utils.findRequiredViewAsType(source, R.id.gas_name, "field 'gas_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back_btn, "field 'title_back_btn' and method 'back'");
    target.title_back_btn = Utils.castView(view, R.id.title_back_btn, "field 'title_back_btn'", LinearLayout.class);
    titleBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_home, "field 'back_home' and method 'backHome'");
    target.back_home = Utils.castView(view, R.id.back_home, "field 'back_home'", TextView.class);
    backHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backHome();
      }
    });
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.add_10_time = Utils.findRequiredViewAsType(source, R.id.add_10_time, "field 'add_10_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalancePayActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_tv = null;
    target.add_code_tv = null;
    target.add_code = null;
    target.tv_money = null;
    target.gas_name = null;
    target.title_back_btn = null;
    target.back_home = null;
    target.title_text = null;
    target.add_10_time = null;

    // Clearing each listener drops its captured reference to the activity.
    backTvView.setOnClickListener(null);
    backTvView = null;
    titleBackBtnView.setOnClickListener(null);
    titleBackBtnView = null;
    backHomeView.setOnClickListener(null);
    backHomeView = null;
  }
}
