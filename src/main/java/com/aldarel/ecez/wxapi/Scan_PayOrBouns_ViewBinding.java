/*
 * Wires the views of a Scan_PayOrBouns screen. The constructor finds each view by id under a root
 * view, casts it to the expected type and stores it in the matching field of the target. It then
 * attaches a debounced click listener to the xx_tv view that calls target.xx(). unbind reverses
 * this: it nulls every field, detaches that listener and drops the target, so the target keeps no
 * view references afterwards. Any missing id or wrong view type makes the constructor throw.
 */
package com.aldarel.ecez.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;

public class Scan_PayOrBouns_ViewBinding implements Unbinder {
  private Scan_PayOrBouns target;

  /**
   * Kept only so that unbind can remove the listener set on the xx_tv view.
   */
  private View xxView;

  @UiThread
  public Scan_PayOrBouns_ViewBinding(Scan_PayOrBouns target) {
    // The window's decor view is the search root, so every id must be inside the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Scan_PayOrBouns_ViewBinding(final Scan_PayOrBouns target, View source) {
    this.target = target;

    // pwd_close is stored as a plain View with no cast, unlike the other fields.
    target.pwd_close = Utils.findRequiredView(source, R.id.pwd_close, "field 'pwd_close'");
    target.pwd_layout = Utils.findRequiredViewAsType(source, R.id.pwd_layout, "field 'pwd_layout'", LinearLayout.class);
    target.scanresult_zero = Utils.findRequiredViewAsType(source, R.id.scanresult_zero, "field 'scanresult_zero'", LinearLayout.class);
    target.payalbb_iv = Utils.findRequiredViewAsType(source, R.id.payalbb_iv, "field 'payalbb_iv'", ImageView.class);
    target.weixin_iv = Utils.findRequiredViewAsType(source, R.id.weixin_iv, "field 'weixin_iv'", ImageView.class);
    target.balance_iv = Utils.findRequiredViewAsType(source, R.id.balance_iv, "field 'balance_iv'", ImageView.class);
    // The field fm_listViewRefresh is bound to the id ViewRefresh, so here the field name and the
    // id differ.
    target.fm_listViewRefresh = Utils.findRequiredViewAsType(source, R.id.ViewRefresh, "field 'fm_listViewRefresh'", XSwipeRefreshLayout.class);
    target.tele_ll = Utils.findRequiredViewAsType(source, R.id.tele_ll, "field 'tele_ll'", RelativeLayout.class);
    target.scanresult_bounsLayout = Utils.findRequiredViewAsType(source, R.id.scanresult_bounsLayout, "field 'scanresult_bounsLayout'", ScrollView.class);
    target.scanresult_bounsText = Utils.findRequiredViewAsType(source, R.id.scanresult_bounsText, "field 'scanresult_bounsText'", TextView.class);
    target.scanresult_payLayout = Utils.findRequiredViewAsType(source, R.id.scanresult_payLayout, "field 'scanresult_payLayout'", ScrollView.class);
    target.scanresult_ok = Utils.findRequiredViewAsType(source, R.id.scanresult_ok, "field 'scanresult_ok'", TextView.class);
    // From here the payment fields drop the scanresult_ prefix of their ids: payblanceLayout is
    // bound to scanresult_payblanceLayout, and the same holds through payalbb.
    target.payblanceLayout = Utils.findRequiredViewAsType(source, R.id.scanresult_payblanceLayout, "field 'payblanceLayout'", LinearLayout.class);
    target.payblance = Utils.findRequiredViewAsType(source, R.id.scanresult_payblance, "field 'payblance'", TextView.class);
    target.payweixinLayout = Utils.findRequiredViewAsType(source, R.id.scanresult_payweixinLayout, "field 'payweixinLayout'", LinearLayout.class);
    target.payweixin = Utils.findRequiredViewAsType(source, R.id.scanresult_payweixin, "field 'payweixin'", TextView.class);
    target.payalbbLayout = Utils.findRequiredViewAsType(source, R.id.scanresult_payalbbLayout, "field 'payalbbLayout'", LinearLayout.class);
    target.payalbb = Utils.findRequiredViewAsType(source, R.id.scanresult_payalbb, "field 'payalbb'", TextView.class);
    target.scanresult_time = Utils.findRequiredViewAsType(source, R.id.scanresult_time, "field 'scanresult_time'", TextView.class);
    target.scanresult_stationNo = Utils.findRequiredViewAsType(source, R.id.scanresult_stationNo, "field 'scanresult_stationNo'", TextView.class);
    target.scanresult_stationNoText = Utils.findRequiredViewAsType(source, R.id.scanresult_stationNoText, "field 'scanresult_stationNoText'", TextView.class);
    target.scanresult_gasNo = Utils.findRequiredViewAsType(source, R.id.scanresult_gasNo, "field 'scanresult_gasNo'", TextView.class);
    target.scanresult_stationName = Utils.findRequiredViewAsType(source, R.id.scanresult_stationName, "field 'scanresult_stationName'", TextView.class);
    target.scanresult_amount = Utils.findRequiredViewAsType(source, R.id.scanresult_amount, "field 'scanresult_amount'", TextView.class);
    target.scanresult_blanceText = Utils.findRequiredViewAsType(source, R.id.scanresult_blanceText, "field 'scanresult_blanceText'", TextView.class);
    target.scanresult_youhuijuanNo = Utils.findRequiredViewAsType(source, R.id.scanresult_youhuijuanNo, "field 'scanresult_youhuijuanNo'", TextView.class);
    target.scanresult_youhuijuanLayout = Utils.findRequiredViewAsType(source, R.id.scanresult_youhuijuanLayout, "field 'scanresult_youhuijuanLayout'", LinearLayout.class);
    // The description names the method, and it appears in the exception message if xx_tv is
    // missing.
    View view = Utils.findRequiredView(source, R.id.xx_tv, "method 'xx'");
    xxView = view;
    // DebouncingOnClickListener drops repeat clicks until it re-enables itself on the main thread,
    // then forwards each accepted click to target.xx().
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
    Scan_PayOrBouns target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor must be nulled here, including any binding added later.
    target.pwd_close = null;
    target.pwd_layout = null;
    target.scanresult_zero = null;
    target.payalbb_iv = null;
    target.weixin_iv = null;
    target.balance_iv = null;
    target.fm_listViewRefresh = null;
    target.tele_ll = null;
    target.scanresult_bounsLayout = null;
    target.scanresult_bounsText = null;
    target.scanresult_payLayout = null;
    target.scanresult_ok = null;
    target.payblanceLayout = null;
    target.payblance = null;
    target.payweixinLayout = null;
    target.payweixin = null;
    target.payalbbLayout = null;
    target.payalbb = null;
    target.scanresult_time = null;
    target.scanresult_stationNo = null;
    target.scanresult_stationNoText = null;
    target.scanresult_gasNo = null;
    target.scanresult_stationName = null;
    target.scanresult_amount = null;
    target.scanresult_blanceText = null;
    target.scanresult_youhuijuanNo = null;
    target.scanresult_youhuijuanLayout = null;

    // The listener is detached before xxView is dropped, so the view no longer references the
    // target.
    xxView.setOnClickListener(null);
    xxView = null;
  }
}
