/*
 * Binds twenty views of DrivingLicence_Activity to its fields in one pass and sets each back to
 * null on unbind. No click listeners are attached here, so unbind has nothing to detach and only
 * drops references.
 */
package com.aldarel.ecez.ui.uimine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class DrivingLicence_Activity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind before any field is touched.
   */
  private DrivingLicence_Activity target;

  /**
   * Uses the window's decor view as the search root, so the content view must be in place before
   * this runs.
   */
  @UiThread
  public DrivingLicence_Activity_ViewBinding(DrivingLicence_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrivingLicence_Activity_ViewBinding(DrivingLicence_Activity target, View source) {
    // The target is kept so unbind can reach the same fields later.
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent, so binding
    // stops at the first missing view and leaves later fields unset.
    target.demoLayout = Utils.findRequiredViewAsType(source, R.id.demoLayout, "field 'demoLayout'", LinearLayout.class);
    target.driver_close = Utils.findRequiredViewAsType(source, R.id.driver_close, "field 'driver_close'", ImageView.class);
    target.sendup_img = Utils.findRequiredViewAsType(source, R.id.sendup_img, "field 'sendup_img'", TextView.class);
    target.driving_imgCamera = Utils.findRequiredViewAsType(source, R.id.driving_imgCamera, "field 'driving_imgCamera'", ImageView.class);
    target.am_userIconImgLayout = Utils.findRequiredViewAsType(source, R.id.am_userIconImgLayout, "field 'am_userIconImgLayout'", LinearLayout.class);
    target.am_userIconPotoLayout = Utils.findRequiredViewAsType(source, R.id.am_userIconPotoLayout, "field 'am_userIconPotoLayout'", LinearLayout.class);
    target.am_userIconselectLayout = Utils.findRequiredViewAsType(source, R.id.am_userIconselectLayout, "field 'am_userIconselectLayout'", LinearLayout.class);
    // This field is bound as a plain View with no type check, so any view class in the layout
    // satisfies it; drivetInfoLayoutline below is bound the same way.
    target.am_userIconclearLayout = Utils.findRequiredView(source, R.id.am_userIconclearLayout, "field 'am_userIconclearLayout'");
    // Despite its name, am_userIconCancelLayout must be a TextView in the layout, or the cast
    // check fails.
    target.am_userIconCancelLayout = Utils.findRequiredViewAsType(source, R.id.am_userIconCancelLayout, "field 'am_userIconCancelLayout'", TextView.class);
    target.sendupImg = Utils.findRequiredViewAsType(source, R.id.sendupImg, "field 'sendupImg'", TextView.class);
    target.driving_name = Utils.findRequiredViewAsType(source, R.id.driving_name, "field 'driving_name'", EditText.class);
    target.am_nickName = Utils.findRequiredViewAsType(source, R.id.am_nickName, "field 'am_nickName'", EditText.class);
    target.backTextLayout = Utils.findRequiredViewAsType(source, R.id.backTextLayout, "field 'backTextLayout'", LinearLayout.class);
    target.driving_info = Utils.findRequiredViewAsType(source, R.id.driving_info, "field 'driving_info'", TextView.class);
    target.driving_infoimg = Utils.findRequiredViewAsType(source, R.id.driving_infoimg, "field 'driving_infoimg'", ImageView.class);
    target.backText = Utils.findRequiredViewAsType(source, R.id.backText, "field 'backText'", TextView.class);
    target.drivetInfoLayoutline = Utils.findRequiredView(source, R.id.drivetInfoLayoutline, "field 'drivetInfoLayoutline'");
    target.drivetInfoLayout = Utils.findRequiredViewAsType(source, R.id.drivetInfoLayout, "field 'drivetInfoLayout'", LinearLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrivingLicence_Activity target = this.target;
    // A second call throws because the first call nulls target before clearing fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty fields are reset, including the two plain View ones, so the activity holds no
    // view references after unbinding.
    target.demoLayout = null;
    target.driver_close = null;
    target.sendup_img = null;
    target.driving_imgCamera = null;
    target.am_userIconImgLayout = null;
    target.am_userIconPotoLayout = null;
    target.am_userIconselectLayout = null;
    target.am_userIconclearLayout = null;
    target.am_userIconCancelLayout = null;
    target.sendupImg = null;
    target.driving_name = null;
    target.am_nickName = null;
    target.backTextLayout = null;
    target.driving_info = null;
    target.driving_infoimg = null;
    target.backText = null;
    target.drivetInfoLayoutline = null;
    target.drivetInfoLayout = null;
    target.text1 = null;
    target.text2 = null;
  }
}
