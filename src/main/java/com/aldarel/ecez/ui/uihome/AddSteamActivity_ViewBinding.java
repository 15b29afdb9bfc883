/*
 * Wires an AddSteamActivity to its layout. The constructors look up views by id under a root view,
 * store the ones the activity keeps in its fields, and attach click listeners that call the
 * activity's handler methods. The six qian views all call clickEvent with the tapped view, so the
 * activity tells them apart by that view. The other five clickable views each call their own
 * no-argument method. Views with listeners are also kept here so unbind can detach them, and
 * unbind may run only once.
 */
package com.aldarel.ecez.ui.uihome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;

public class AddSteamActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here is what marks the binding as
   * already cleared.
   */
  private AddSteamActivity target;

  /**
   * Each view that got a listener is kept here. titleBackBtnView and the four fields after it are
   * not stored on the activity, so unbind needs these references to detach their listeners.
   */
  private View qian10View;
  private View qian5View;
  private View qian3View;
  private View qian2View;
  private View qian1View;
  private View qianView;
  private View titleBackBtnView;
  private View titleRightLayoutView;
  private View okTextView;
  private View explanationView;
  private View xxTvView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the required lookups fail.
   */
  @UiThread
  public AddSteamActivity_ViewBinding(AddSteamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws, and the description
   * string names the field or method involved.
   */
  @UiThread
  public AddSteamActivity_ViewBinding(final AddSteamActivity target, View source) {
    this.target = target;

    View view;
    target.title_right_text = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'title_right_text'", TextView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    // qian_10 is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and kept for the listener.
    view = Utils.findRequiredView(source, R.id.qian_10, "field 'qian_10' and method 'clickEvent'");
    target.qian_10 = Utils.castView(view, R.id.qian_10, "field 'qian_10'", TextView.class);
    qian10View = view;
    // DebouncingOnClickListener ignores clicks until the main thread runs the re-enable it posts
    // after each click, so a fast double tap reaches clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qian_5, "field 'qian_5' and method 'clickEvent'");
    target.qian_5 = Utils.castView(view, R.id.qian_5, "field 'qian_5'", TextView.class);
    qian5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qian_3, "field 'qian_3' and method 'clickEvent'");
    target.qian_3 = Utils.castView(view, R.id.qian_3, "field 'qian_3'", TextView.class);
    qian3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qian_2, "field 'qian_2' and method 'clickEvent'");
    target.qian_2 = Utils.castView(view, R.id.qian_2, "field 'qian_2'", TextView.class);
    qian2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qian_1, "field 'qian_1' and method 'clickEvent'");
    target.qian_1 = Utils.castView(view, R.id.qian_1, "field 'qian_1'", TextView.class);
    qian1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qian, "field 'qian' and method 'clickEvent'");
    // qian is an EditText rather than a TextView, yet it shares clickEvent with the five other
    // qian views.
    target.qian = Utils.castView(view, R.id.qian, "field 'qian'", EditText.class);
    qianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.num_tv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'num_tv'", TextView.class);
    target.tele_ll = Utils.findRequiredViewAsType(source, R.id.tele_ll, "field 'tele_ll'", RelativeLayout.class);
    // The field name differs from the layout id here: fm_listViewRefresh is filled from
    // R.id.ViewRefresh.
    target.fm_listViewRefresh = Utils.findRequiredViewAsType(source, R.id.ViewRefresh, "field 'fm_listViewRefresh'", XSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.title_back_btn, "method 'back'");
    titleBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_rightLayout, "method 'Details'");
    titleRightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Details();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_text, "method 'okText'");
    okTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okText();
      }
    });
    view = Utils.findRequiredView(source, R.id.Explanation, "method 'illustrate'");
    explanationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.illustrate();
      }
    });
    view = Utils.findRequiredView(source, R.id.xx_tv, "method 'xx'");
    xxTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xx();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target first, so a second call throws instead of working on fields that are
    // already null.
    AddSteamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity no longer holds these views once its fields are nulled.
    target.title_right_text = null;
    target.title_text = null;
    target.qian_10 = null;
    target.qian_5 = null;
    target.qian_3 = null;
    target.qian_2 = null;
    target.qian_1 = null;
    target.qian = null;
    target.num_tv = null;
    target.tele_ll = null;
    target.fm_listViewRefresh = null;

    // Each listener captured the final target in the constructor, so detaching it removes the
    // view's path back to the activity.
    qian10View.setOnClickListener(null);
    qian10View = null;
    qian5View.setOnClickListener(null);
    qian5View = null;
    qian3View.setOnClickListener(null);
    qian3View = null;
    qian2View.setOnClickListener(null);
    qian2View = null;
    qian1View.setOnClickListener(null);
    qian1View = null;
    qianView.setOnClickListener(null);
    qianView = null;
    titleBackBtnView.setOnClickListener(null);
    titleBackBtnView = null;
    titleRightLayoutView.setOnClickListener(null);
    titleRightLayoutView = null;
    okTextView.setOnClickListener(null);
    okTextView = null;
    explanationView.setOnClickListener(null);
    explanationView = null;
    xxTvView.setOnClickListener(null);
    xxTvView = null;
  }
}
