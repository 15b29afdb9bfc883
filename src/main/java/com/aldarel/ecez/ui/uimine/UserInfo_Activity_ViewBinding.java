/*
 * Binds the views of the user info screen to fields of a UserInfo_Activity and later clears them.
 * A constructor looks up each view by resource id under a root view and stores it on the target.
 * unbind() then sets the same fields back to null. It must be called once, after construction, and
 * both steps are meant to run on the UI thread.
 */
package com.aldarel.ecez.ui.uimine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

/**
 * Holds the target between binding and unbinding; a null target marks the bindings as already
 * cleared.
 */
public class UserInfo_Activity_ViewBinding implements Unbinder {
  private UserInfo_Activity target;

  @UiThread
  public UserInfo_Activity_ViewBinding(UserInfo_Activity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set, or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfo_Activity_ViewBinding(UserInfo_Activity target, View source) {
    // Stored before any lookup so that unbind() has the instance whose fields it must clear.
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted field name appears in that error message.
    target.am_usericon = Utils.findRequiredViewAsType(source, R.id.am_usericon, "field 'am_usericon'", ImageView.class);
    target.am_usericonLayout = Utils.findRequiredViewAsType(source, R.id.am_usericonLayout, "field 'am_usericonLayout'", LinearLayout.class);
    target.am_nickName = Utils.findRequiredViewAsType(source, R.id.am_nickName, "field 'am_nickName'", TextView.class);
    target.am_usersexLayout = Utils.findRequiredViewAsType(source, R.id.am_usersexLayout, "field 'am_usersexLayout'", LinearLayout.class);
    target.am_usersex = Utils.findRequiredViewAsType(source, R.id.am_usersex, "field 'am_usersex'", TextView.class);
    target.am_ageLayout = Utils.findRequiredViewAsType(source, R.id.am_ageLayout, "field 'am_ageLayout'", LinearLayout.class);
    target.am_age = Utils.findRequiredViewAsType(source, R.id.am_age, "field 'am_age'", TextView.class);
    target.am_honeLayout = Utils.findRequiredViewAsType(source, R.id.am_honeLayout, "field 'am_honeLayout'", LinearLayout.class);
    target.am_home = Utils.findRequiredViewAsType(source, R.id.am_home, "field 'am_home'", TextView.class);
    target.am_caridLayout = Utils.findRequiredViewAsType(source, R.id.am_caridLayout, "field 'am_caridLayout'", LinearLayout.class);
    target.am_carid_1 = Utils.findRequiredViewAsType(source, R.id.am_carid_1, "field 'am_carid_1'", TextView.class);
    target.am_carid_200e = Utils.findRequiredViewAsType(source, R.id.am_carid_200e, "field 'am_carid_200e'", TextView.class);
    target.am_carid_3 = Utils.findRequiredViewAsType(source, R.id.am_carid_3, "field 'am_carid_3'", TextView.class);
    target.am_userphoneLayout = Utils.findRequiredViewAsType(source, R.id.am_userphoneLayout, "field 'am_userphoneLayout'", LinearLayout.class);
    target.am_userphone = Utils.findRequiredViewAsType(source, R.id.am_userphone, "field 'am_userphone'", TextView.class);
    target.am_userPasswordLayout = Utils.findRequiredViewAsType(source, R.id.am_userPasswordLayout, "field 'am_userPasswordLayout'", LinearLayout.class);
    target.am_userPasswordtext = Utils.findRequiredViewAsType(source, R.id.am_userPasswordtext, "field 'am_userPasswordtext'", TextView.class);
    target.am_useraddrLayout = Utils.findRequiredViewAsType(source, R.id.am_useraddrLayout, "field 'am_useraddrLayout'", LinearLayout.class);
    target.am_userIconselectLayout = Utils.findRequiredViewAsType(source, R.id.am_userIconselectLayout, "field 'am_userIconselectLayout'", LinearLayout.class);
    target.am_userIconPotoLayout = Utils.findRequiredViewAsType(source, R.id.am_userIconPotoLayout, "field 'am_userIconPotoLayout'", LinearLayout.class);
    target.am_userIconImgLayout = Utils.findRequiredViewAsType(source, R.id.am_userIconImgLayout, "field 'am_userIconImgLayout'", LinearLayout.class);
    // Despite its name, this field is bound as a TextView, so the view with this id must be a
    // TextView or a subclass.
    target.am_userIconCancelLayout = Utils.findRequiredViewAsType(source, R.id.am_userIconCancelLayout, "field 'am_userIconCancelLayout'", TextView.class);
    // Bound without a type check, so the field receives the plain View found for this id.
    target.am_userIconclearView = Utils.findRequiredView(source, R.id.am_userIconclearView, "field 'am_userIconclearView'");
    target.am_usernameLayout = Utils.findRequiredViewAsType(source, R.id.am_usernameLayout, "field 'am_usernameLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first while the fields below are still
    // reachable.
    UserInfo_Activity target = this.target;
    // A second call to unbind() fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view set in the constructor; any field added there must also be nulled here,
    // or the activity keeps a reference to that view after unbinding.
    target.am_usericon = null;
    target.am_usericonLayout = null;
    target.am_nickName = null;
    target.am_usersexLayout = null;
    target.am_usersex = null;
    target.am_ageLayout = null;
    target.am_age = null;
    target.am_honeLayout = null;
    target.am_home = null;
    target.am_caridLayout = null;
    target.am_carid_1 = null;
    target.am_carid_200e = null;
    target.am_carid_3 = null;
    target.am_userphoneLayout = null;
    target.am_userphone = null;
    target.am_userPasswordLayout = null;
    target.am_userPasswordtext = null;
    target.am_useraddrLayout = null;
    target.am_userIconselectLayout = null;
    target.am_userIconPotoLayout = null;
    target.am_userIconImgLayout = null;
    target.am_userIconCancelLayout = null;
    target.am_userIconclearView = null;
    target.am_usernameLayout = null;
  }
}
