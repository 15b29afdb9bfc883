/*
 * Butter Knife binding that finds InviteFriend_Activity's eight bound views by id in the given
 * root, checking each one's type, and assigns them to the activity's fields; unbind nulls the same
 * eight fields. share_close is fetched as a plain View, so any view type is accepted under that
 * id.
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

public class InviteFriend_Activity_ViewBinding implements Unbinder {
  private InviteFriend_Activity target;

  @UiThread
  public InviteFriend_Activity_ViewBinding(InviteFriend_Activity target) {
    // With no root view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriend_Activity_ViewBinding(InviteFriend_Activity target, View source) {
    this.target = target;

    // Throws an error naming the quoted field when the id is absent or the view is of another
    // type.
    target.invitation_rule = Utils.findRequiredViewAsType(source, R.id.invitation_rule, "field 'invitation_rule'", TextView.class);
    target.invite_ok = Utils.findRequiredViewAsType(source, R.id.invite_ok, "field 'invite_ok'", TextView.class);
    target.share_close = Utils.findRequiredView(source, R.id.share_close, "field 'share_close'");
    target.share_closeLayout = Utils.findRequiredViewAsType(source, R.id.share_closeLayout, "field 'share_closeLayout'", LinearLayout.class);
    target.shar_wx = Utils.findRequiredViewAsType(source, R.id.shar_wx, "field 'shar_wx'", LinearLayout.class);
    target.shar_wxcircle = Utils.findRequiredViewAsType(source, R.id.shar_wxcircle, "field 'shar_wxcircle'", LinearLayout.class);
    target.shar_sms = Utils.findRequiredViewAsType(source, R.id.shar_sms, "field 'shar_sms'", LinearLayout.class);
    target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.cancelTextView, "field 'cancelTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriend_Activity target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invitation_rule = null;
    target.invite_ok = null;
    target.share_close = null;
    target.share_closeLayout = null;
    target.shar_wx = null;
    target.shar_wxcircle = null;
    target.shar_sms = null;
    target.cancelTextView = null;
  }
}
