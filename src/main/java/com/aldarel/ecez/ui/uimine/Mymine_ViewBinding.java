/*
 * Binds the views of a Mymine screen to that object's fields and attaches click handlers that
 * forward to its methods, using ButterKnife's lookup helpers. The constructor looks up every view
 * first, so a missing or wrongly typed view fails at once. Each clickable view is also kept in a
 * private field of this binding, and unbind later uses those fields to detach the listeners. After
 * that, unbind nulls the target's fields, so the screen no longer holds its views. Each instance
 * can be unbound only once.
 */
package com.aldarel.ecez.ui.uimine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;

public class Mymine_ViewBinding implements Unbinder {
  /**
   * The bound screen. It is set to null by unbind, and a null value marks the binding as already
   * cleared.
   */
  private Mymine target;

  /**
   * Each of these private view fields keeps one view that got a click listener, so unbind can
   * remove exactly those listeners. Some of these views are also stored on the target, and some
   * only here.
   */
  private View view2131296981;

  private View view2131296984;

  private View view2131297342;

  private View view2131296790;

  private View view2131296979;

  private View view2131296985;

  private View view2131297407;

  private View view2131297357;

  private View view2131296980;

  private View view2131296988;

  private View view2131296983;

  private View view2131297363;

  /**
   * Uses the window's decor view as the search root, so every id must be found somewhere in the
   * screen's whole view tree.
   */
  @UiThread
  public Mymine_ViewBinding(Mymine target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields without listeners are assigned with one lookup. Clickable views are looked up with
   * findRequiredView, stored, and then given a DebouncingOnClickListener, which ignores a second
   * click that arrives before the first has been handled.
   */
  @UiThread
  public Mymine_ViewBinding(final Mymine target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // a TextView. The quoted text names the field in that error message.
    target.balance_tv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balance_tv'", TextView.class);
    target.integral_tv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'integral_tv'", TextView.class);
    target.uese_name = Utils.findRequiredViewAsType(source, R.id.uese_name, "field 'uese_name'", TextView.class);
    target.mine_info = Utils.findRequiredViewAsType(source, R.id.mine_info, "field 'mine_info'", TextView.class);
    target.mine_sex = Utils.findRequiredViewAsType(source, R.id.mine_sex, "field 'mine_sex'", ImageView.class);
    target.mine_userIcon = Utils.findRequiredViewAsType(source, R.id.mine_userIcon, "field 'mine_userIcon'", ImageView.class);
    target.fm_listViewRefresh = Utils.findRequiredViewAsType(source, R.id.ViewRefresh, "field 'fm_listViewRefresh'", XSwipeRefreshLayout.class);
    target.mine_ageInfo = Utils.findRequiredViewAsType(source, R.id.mine_ageInfo, "field 'mine_ageInfo'", TextView.class);
    // The lookup is split into findRequiredView plus castView, because the same untyped view is
    // needed three times: for the typed field, for the private field and for the listener. The
    // description mentions both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.mine_myOrderLayout, "field 'mine_myOrderLayout' and method 'myorder'");
    target.mine_myOrderLayout = Utils.castView(view, R.id.mine_myOrderLayout, "field 'mine_myOrderLayout'", LinearLayout.class);
    // Kept here so that unbind can call setOnClickListener(null) on it.
    view2131296981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener reads target from the final constructor parameter, not from this.target. So
        // it keeps calling the screen even after unbind, until unbind removes it.
        target.myorder();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_mycollectLayout, "field 'mine_mycollectLayout' and method 'collect'");
    target.mine_mycollectLayout = Utils.castView(view, R.id.mine_mycollectLayout, "field 'mine_mycollectLayout'", LinearLayout.class);
    view2131296984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collect();
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_Layout, "field 'ticket_Layout' and method 'myTicket'");
    target.ticket_Layout = Utils.castView(view, R.id.ticket_Layout, "field 'ticket_Layout'", LinearLayout.class);
    view2131297342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myTicket();
      }
    });
    view = Utils.findRequiredView(source, R.id.helpcenter_Layout, "field 'helpcenter_Layout' and method 'help'");
    target.helpcenter_Layout = Utils.castView(view, R.id.helpcenter_Layout, "field 'helpcenter_Layout'", LinearLayout.class);
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.help();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_invite, "field 'mine_invite' and method 'share'");
    target.mine_invite = Utils.castView(view, R.id.mine_invite, "field 'mine_invite'", LinearLayout.class);
    view2131296979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting, "field 'mine_setting' and method 'setting'");
    target.mine_setting = Utils.castView(view, R.id.mine_setting, "field 'mine_setting'", LinearLayout.class);
    view2131296985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.uese_info, "field 'uese_info' and method 'info'");
    target.uese_info = Utils.castView(view, R.id.uese_info, "field 'uese_info'", RelativeLayout.class);
    view2131297407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.info();
      }
    });
    // These three are plain lookups with no listener, so no private view field is kept for them.
    target.title_right_text = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'title_right_text'", TextView.class);
    target.integralLayout = Utils.findRequiredViewAsType(source, R.id.integralLayout, "field 'integralLayout'", RelativeLayout.class);
    target.integralText = Utils.findRequiredViewAsType(source, R.id.integralText, "field 'integralText'", TextView.class);
    // From here on, views are bound only for their click handler. No field is set on the target,
    // and the view is held only by this binding.
    view = Utils.findRequiredView(source, R.id.title_back_btn, "method 'back'");
    view2131297357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_myEmoneyLayout, "method 'emoney'");
    view2131296980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emoney();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_userIconLayoutR, "method 'uesrif'");
    view2131296988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uesrif();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_myblanceLayout, "method 'blan'");
    view2131296983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.blan();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_rightLayout, "method 'right'");
    view2131297363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right();
      }
    });
  }

  /**
   * Must be called on the UI thread after the views are no longer needed. A second call throws,
   * because target was already nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    Mymine target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a re-entrant or repeated unbind fails fast instead of
    // running twice.
    this.target = null;

    // Every target field set in the constructor is nulled here. If a new field is added there, it
    // must be added here too.
    target.balance_tv = null;
    target.integral_tv = null;
    target.uese_name = null;
    target.mine_info = null;
    target.mine_sex = null;
    target.mine_userIcon = null;
    target.fm_listViewRefresh = null;
    target.mine_ageInfo = null;
    target.mine_myOrderLayout = null;
    target.mine_mycollectLayout = null;
    target.ticket_Layout = null;
    target.helpcenter_Layout = null;
    target.mine_invite = null;
    target.mine_setting = null;
    target.uese_info = null;
    target.title_right_text = null;
    target.integralLayout = null;
    target.integralText = null;

    // Each listener is removed before its view field is nulled. Removing it drops the view's link
    // to the anonymous listener, which holds the screen.
    view2131296981.setOnClickListener(null);
    view2131296981 = null;
    view2131296984.setOnClickListener(null);
    view2131296984 = null;
    view2131297342.setOnClickListener(null);
    view2131297342 = null;
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    view2131296979.setOnClickListener(null);
    view2131296979 = null;
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
    view2131297407.setOnClickListener(null);
    view2131297407 = null;
    view2131297357.setOnClickListener(null);
    view2131297357 = null;
    view2131296980.setOnClickListener(null);
    view2131296980 = null;
    view2131296988.setOnClickListener(null);
    view2131296988 = null;
    view2131296983.setOnClickListener(null);
    view2131296983 = null;
    view2131297363.setOnClickListener(null);
    view2131297363 = null;
  }
}
