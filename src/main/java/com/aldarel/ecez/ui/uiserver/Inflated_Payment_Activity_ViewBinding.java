/*
 * Connects Inflated_Payment_Activity to its payment screen. Its views include the
 * scanresult_payblance, scanresult_payweixin and scanresult_payalbb rows with their labels and
 * icons, the edit_pay amount field, the tv_ok confirm view, the refresh layout and the title-bar
 * controls. Seven views get debouncing click listeners. The three payment rows all call
 * target.on(p0), while the confirm, back, right-title and xx_tv views each call their own
 * no-argument method. Each view with a listener is also kept in a private field so unbind() can
 * detach it. unbind() clears the target's eighteen fields and then those seven listeners, and only
 * once.
 */
package com.aldarel.ecez.ui.uiserver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;

public class Inflated_Payment_Activity_ViewBinding implements Unbinder {
  private Inflated_Payment_Activity target;

  private View view2131297192;

  private View view2131297194;

  private View view2131297190;

  private View view2131297389;

  private View view2131297357;

  private View view2131297363;

  private View view2131297443;

  @UiThread
  public Inflated_Payment_Activity_ViewBinding(Inflated_Payment_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Inflated_Payment_Activity_ViewBinding(final Inflated_Payment_Activity target, View source) {
    this.target = target;

    View view;
    target.scanresult_payblance = Utils.findRequiredViewAsType(source, R.id.scanresult_payblance, "field 'scanresult_payblance'", TextView.class);
    target.scanresult_payweixin = Utils.findRequiredViewAsType(source, R.id.scanresult_payweixin, "field 'scanresult_payweixin'", TextView.class);
    target.scanresult_payalbb = Utils.findRequiredViewAsType(source, R.id.scanresult_payalbb, "field 'scanresult_payalbb'", TextView.class);
    // Each of the three row layouts is fetched once and used both for the field cast and for the
    // listener. The field and the listener therefore always refer to the same view, and a missing
    // id fails before either is set.
    view = Utils.findRequiredView(source, R.id.scanresult_payblanceLayout, "field 'scanresult_payblanceLayout' and method 'on'");
    target.scanresult_payblanceLayout = Utils.castView(view, R.id.scanresult_payblanceLayout, "field 'scanresult_payblanceLayout'", LinearLayout.class);
    view2131297192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because all three rows share one handler; on() can only
        // tell which row was tapped by comparing p0.
        target.on(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scanresult_payweixinLayout, "field 'scanresult_payweixinLayout' and method 'on'");
    target.scanresult_payweixinLayout = Utils.castView(view, R.id.scanresult_payweixinLayout, "field 'scanresult_payweixinLayout'", LinearLayout.class);
    view2131297194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scanresult_payalbbLayout, "field 'scanresult_payalbbLayout' and method 'on'");
    target.scanresult_payalbbLayout = Utils.castView(view, R.id.scanresult_payalbbLayout, "field 'scanresult_payalbbLayout'", LinearLayout.class);
    view2131297190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on(p0);
      }
    });
    target.title_right_text = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'title_right_text'", TextView.class);
    // The field gsaName is filled from the view with id gas_name. The two names differ, so
    // renaming one does not rename the other.
    target.gsaName = Utils.findRequiredViewAsType(source, R.id.gas_name, "field 'gsaName'", TextView.class);
    target.edit_pay = Utils.findRequiredViewAsType(source, R.id.edit_pay, "field 'edit_pay'", EditText.class);
    // tv_ok is stored as Tvok and also wired to setTvok(), which runs on each debounced tap of
    // this view despite its setter-like name.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'Tvok' and method 'setTvok'");
    target.Tvok = Utils.castView(view, R.id.tv_ok, "field 'Tvok'", TextView.class);
    view2131297389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvok();
      }
    });
    target.scanresult_blanceText = Utils.findRequiredViewAsType(source, R.id.scanresult_blanceText, "field 'scanresult_blanceText'", TextView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.payalbb_iv = Utils.findRequiredViewAsType(source, R.id.payalbb_iv, "field 'payalbb_iv'", ImageView.class);
    target.weixin_iv = Utils.findRequiredViewAsType(source, R.id.weixin_iv, "field 'weixin_iv'", ImageView.class);
    target.balance_iv = Utils.findRequiredViewAsType(source, R.id.balance_iv, "field 'balance_iv'", ImageView.class);
    target.iv_zhuan = Utils.findRequiredViewAsType(source, R.id.iv_zhuan, "field 'iv_zhuan'", ImageView.class);
    // The refresh layout is the app's own XSwipeRefreshLayout, found under the id ViewRefresh. The
    // cast throws if that id holds a different class.
    target.fm_listViewRefresh = Utils.findRequiredViewAsType(source, R.id.ViewRefresh, "field 'fm_listViewRefresh'", XSwipeRefreshLayout.class);
    target.tele_ll = Utils.findRequiredViewAsType(source, R.id.tele_ll, "field 'tele_ll'", RelativeLayout.class);
    // The back button, title_rightLayout and xx_tv are bound for clicks only, with no target
    // field. The activity reaches them only through back(), righet() and xx().
    view = Utils.findRequiredView(source, R.id.title_back_btn, "method 'back'");
    view2131297357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Unlike the GasCardPay screens, title_rightLayout here gets no field, and its handler is
    // named righet(), spelled as the activity declares it.
    view = Utils.findRequiredView(source, R.id.title_rightLayout, "method 'righet'");
    view2131297363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.righet();
      }
    });
    view = Utils.findRequiredView(source, R.id.xx_tv, "method 'xx'");
    view2131297443 = view;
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
    Inflated_Payment_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind() throws at the check above before touching the
    // already-cleared view references.
    this.target = null;

    target.scanresult_payblance = null;
    target.scanresult_payweixin = null;
    target.scanresult_payalbb = null;
    target.scanresult_payblanceLayout = null;
    target.scanresult_payweixinLayout = null;
    target.scanresult_payalbbLayout = null;
    target.title_right_text = null;
    target.gsaName = null;
    target.edit_pay = null;
    target.Tvok = null;
    target.scanresult_blanceText = null;
    target.title_text = null;
    target.payalbb_iv = null;
    target.weixin_iv = null;
    target.balance_iv = null;
    target.iv_zhuan = null;
    target.fm_listViewRefresh = null;
    target.tele_ll = null;

    // Listeners are detached before each reference is dropped. Clearing a reference first would
    // lose the only handle for removing a listener that captures target.
    view2131297192.setOnClickListener(null);
    view2131297192 = null;
    view2131297194.setOnClickListener(null);
    view2131297194 = null;
    view2131297190.setOnClickListener(null);
    view2131297190 = null;
    view2131297389.setOnClickListener(null);
    view2131297389 = null;
    view2131297357.setOnClickListener(null);
    view2131297357 = null;
    view2131297363.setOnClickListener(null);
    view2131297363 = null;
    view2131297443.setOnClickListener(null);
    view2131297443 = null;
  }
}
