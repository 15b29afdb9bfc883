/*
 * Connects a GasCardAffirm screen to its views: the constructor looks up fourteen views by id in a
 * source view and stores each in a field of the target, and unbind later sets all of them and the
 * stored target to null. The single-argument constructor uses the window's decor view as the
 * source, so the layout must already be set on the window or the lookups fail.
 */
package com.aldarel.ecez.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;
import com.aldarel.ecez.refreshandmore.LoadMoreListView;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;

/**
 * Binds the view fields of GasCardAffirm and releases them in unbind.
 */
public class GasCardAffirm_ViewBinding implements Unbinder {
  private GasCardAffirm target;

  @UiThread
  public GasCardAffirm_ViewBinding(GasCardAffirm target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasCardAffirm_ViewBinding(GasCardAffirm target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has a
    // different class; the quoted field name appears in that message.
    target.gas_inputCardnum = Utils.findRequiredViewAsType(source, R.id.gas_inputCardnum, "field 'gas_inputCardnum'", EditText.class);
    target.gas_info = Utils.findRequiredViewAsType(source, R.id.gas_info, "field 'gas_info'", LinearLayout.class);
    target.gas_name = Utils.findRequiredViewAsType(source, R.id.gas_name, "field 'gas_name'", TextView.class);
    target.gas_phone = Utils.findRequiredViewAsType(source, R.id.gas_phone, "field 'gas_phone'", TextView.class);
    target.gas_platnum = Utils.findRequiredViewAsType(source, R.id.gas_platnum, "field 'gas_platnum'", TextView.class);
    target.gas_balance = Utils.findRequiredViewAsType(source, R.id.gas_balance, "field 'gas_balance'", TextView.class);
    target.gas_money = Utils.findRequiredViewAsType(source, R.id.gas_money, "field 'gas_money'", EditText.class);
    target.gas_payOk = Utils.findRequiredViewAsType(source, R.id.gas_payOk, "field 'gas_payOk'", TextView.class);
    target.gas_payOkno = Utils.findRequiredViewAsType(source, R.id.gas_payOkno, "field 'gas_payOkno'", TextView.class);
    // Field names differ from the ids here: fm_listViewRefresh and fm_listView are bound to
    // R.id.listViewRefresh and R.id.listView, so renaming either side means editing these lines.
    target.fm_listViewRefresh = Utils.findRequiredViewAsType(source, R.id.listViewRefresh, "field 'fm_listViewRefresh'", XSwipeRefreshLayout.class);
    target.fm_listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'fm_listView'", LoadMoreListView.class);
    target.gas_quancunbLayout = Utils.findRequiredViewAsType(source, R.id.gas_quancunbLayout, "field 'gas_quancunbLayout'", LinearLayout.class);
    target.gas_quancunbalance = Utils.findRequiredViewAsType(source, R.id.gas_quancunbalance, "field 'gas_quancunbalance'", TextView.class);
    target.gascardpayLayout = Utils.findRequiredViewAsType(source, R.id.gascardpayLayout, "field 'gascardpayLayout'", LinearLayout.class);
  }

  /**
   * Subclasses overriding unbind must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    GasCardAffirm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the check above and throws
    // instead of silently doing nothing.
    this.target = null;

    target.gas_inputCardnum = null;
    target.gas_info = null;
    target.gas_name = null;
    target.gas_phone = null;
    target.gas_platnum = null;
    target.gas_balance = null;
    target.gas_money = null;
    target.gas_payOk = null;
    target.gas_payOkno = null;
    target.fm_listViewRefresh = null;
    target.fm_listView = null;
    target.gas_quancunbLayout = null;
    target.gas_quancunbalance = null;
    target.gascardpayLayout = null;
  }
}
