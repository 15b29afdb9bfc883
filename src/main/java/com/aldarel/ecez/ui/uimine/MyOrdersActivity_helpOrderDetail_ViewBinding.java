/*
 * Binds the views of a detail layout into the fields of MyOrdersActivity_helpOrderDetail and
 * clears them again later. The one-argument constructor searches the activity window's decor view,
 * so the layout must already be set as the content view before binding. The two-argument
 * constructor looks up every view by resource id, one after another. unbind releases every field
 * so the activity no longer holds view references, and it may run only once per binding.
 */
package com.aldarel.ecez.ui.uimine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;

public class MyOrdersActivity_helpOrderDetail_ViewBinding implements Unbinder {
  /**
   * The bound activity, set by the constructor and nulled by unbind, which uses the null to detect
   * a second call.
   */
  private MyOrdersActivity_helpOrderDetail target;

  @UiThread
  public MyOrdersActivity_helpOrderDetail_ViewBinding(MyOrdersActivity_helpOrderDetail target) {
    // Delegates to the view-based constructor with the window's root view, so the lookups cover
    // the whole inflated content.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The caller supplies the root to search, so binding can run against any inflated view rather
   * than only the window.
   */
  @UiThread
  public MyOrdersActivity_helpOrderDetail_ViewBinding(MyOrdersActivity_helpOrderDetail target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing under source or the view is not of the
    // requested class, and the quoted field name goes into that error message. One missing id
    // therefore stops the whole binding.
    target.detail_phonebtn = Utils.findRequiredViewAsType(source, R.id.detail_phonebtn, "field 'detail_phonebtn'", TextView.class);
    target.detail_status = Utils.findRequiredViewAsType(source, R.id.detail_status, "field 'detail_status'", TextView.class);
    target.detail_close = Utils.findRequiredViewAsType(source, R.id.detail_close, "field 'detail_close'", TextView.class);
    target.detail_closeLayout = Utils.findRequiredViewAsType(source, R.id.detail_closeLayout, "field 'detail_closeLayout'", LinearLayout.class);
    target.detail_phone = Utils.findRequiredViewAsType(source, R.id.detail_phone, "field 'detail_phone'", TextView.class);
    target.detail_addr = Utils.findRequiredViewAsType(source, R.id.detail_addr, "field 'detail_addr'", TextView.class);
    target.detail_type = Utils.findRequiredViewAsType(source, R.id.detail_type, "field 'detail_type'", TextView.class);
    target.detail_serviceMoney = Utils.findRequiredViewAsType(source, R.id.detail_serviceMoney, "field 'detail_serviceMoney'", TextView.class);
    target.detail_sumMoney = Utils.findRequiredViewAsType(source, R.id.detail_sumMoney, "field 'detail_sumMoney'", TextView.class);
    target.detail_Num = Utils.findRequiredViewAsType(source, R.id.detail_Num, "field 'detail_Num'", TextView.class);
    target.detail_orderTime = Utils.findRequiredViewAsType(source, R.id.detail_orderTime, "field 'detail_orderTime'", TextView.class);
    target.detail_carLayout = Utils.findRequiredViewAsType(source, R.id.detail_carLayout, "field 'detail_carLayout'", LinearLayout.class);
    target.detail_carTime = Utils.findRequiredViewAsType(source, R.id.detail_carTime, "field 'detail_carTime'", TextView.class);
    target.detail_succTimeLayout = Utils.findRequiredViewAsType(source, R.id.detail_succTimeLayout, "field 'detail_succTimeLayout'", LinearLayout.class);
    target.detail_succTime = Utils.findRequiredViewAsType(source, R.id.detail_succTime, "field 'detail_succTime'", TextView.class);
    target.detail_closeTimeLayout = Utils.findRequiredViewAsType(source, R.id.detail_closeTimeLayout, "field 'detail_closeTimeLayout'", LinearLayout.class);
    target.detail_closeTime = Utils.findRequiredViewAsType(source, R.id.detail_closeTime, "field 'detail_closeTime'", TextView.class);
    target.detail_personName = Utils.findRequiredViewAsType(source, R.id.detail_personName, "field 'detail_personName'", TextView.class);
    target.detail_personPhone = Utils.findRequiredViewAsType(source, R.id.detail_personPhone, "field 'detail_personPhone'", TextView.class);
    target.detail_personNameLayout = Utils.findRequiredViewAsType(source, R.id.detail_personNameLayout, "field 'detail_personNameLayout'", LinearLayout.class);
    // This field is filled from the id listViewRefresh, not from an id matching the field name, so
    // renaming that id in the layout breaks this line.
    target.fm_listViewRefresh = Utils.findRequiredViewAsType(source, R.id.listViewRefresh, "field 'fm_listViewRefresh'", XSwipeRefreshLayout.class);
    target.detail_personPhoneLayout = Utils.findRequiredViewAsType(source, R.id.detail_personPhoneLayout, "field 'detail_personPhoneLayout'", LinearLayout.class);
    target.detail_op_tv = Utils.findRequiredViewAsType(source, R.id.detail_op_tv, "field 'detail_op_tv'", TextView.class);
    target.detail_yancheLayout = Utils.findRequiredViewAsType(source, R.id.detail_yancheLayout, "field 'detail_yancheLayout'", LinearLayout.class);
    target.detail_yancheTime = Utils.findRequiredViewAsType(source, R.id.detail_yancheTime, "field 'detail_yancheTime'", TextView.class);

    // These four are bound as plain View with no cast, so any view class in the layout satisfies
    // them.
    target.detail_succTimeLine=Utils.findRequiredView(source,R.id.detail_succTimeLine,"field 'detail_succTimeLine'");
    target.detail_carLine=Utils.findRequiredView(source,R.id.detail_carLine,"field 'detail_carLine'");
    target.detail_line=Utils.findRequiredView(source,R.id.detail_line,"field 'detail_line'");
    target.detail_line2=Utils.findRequiredView(source,R.id.detail_line2,"field 'detail_line2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrdersActivity_helpOrderDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are nulled, so any later unbind call fails at the
    // check above.
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added to the constructor needs
    // a matching line in this list.
    target.detail_phonebtn = null;
    target.detail_status = null;
    target.detail_close = null;
    target.detail_closeLayout = null;
    target.detail_phone = null;
    target.detail_addr = null;
    target.detail_type = null;
    target.detail_serviceMoney = null;
    target.detail_sumMoney = null;
    target.detail_Num = null;
    target.detail_orderTime = null;
    target.detail_carLayout = null;
    target.detail_carTime = null;
    target.detail_succTimeLayout = null;
    target.detail_succTime = null;
    target.detail_closeTimeLayout = null;
    target.detail_closeTime = null;
    target.detail_personName = null;
    target.detail_personPhone = null;
    target.detail_personNameLayout = null;
    target.fm_listViewRefresh = null;
    target.detail_personPhoneLayout = null;
    target.detail_op_tv = null;
    target.detail_yancheLayout = null;
    target.detail_yancheTime = null;

    target.detail_succTimeLine=null;
    target.detail_carLine=null;
    target.detail_line=null;
    target.detail_line2=null;
  }
}
