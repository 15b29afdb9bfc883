/*
 * Binds the views of a settings screen to fields of MySettingActivity and releases them again. The
 * constructors look each view up by resource id under a source view and assign it, cast to its
 * declared widget type, to the matching field. unbind clears the stored target and nulls every
 * field the constructor assigned. Construction must come first, and unbind may run only once per
 * instance.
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

public class MySettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; set by the constructor and cleared by unbind, so null here
   * means the bindings were already released.
   */
  private MySettingActivity target;

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in the message, if the id is absent under source or the
    // view is not of the given class.
    target.title_back_btn = Utils.findRequiredViewAsType(source, R.id.title_back_btn, "field 'title_back_btn'", LinearLayout.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.am_userPasswordLayout = Utils.findRequiredViewAsType(source, R.id.am_userPasswordLayout, "field 'am_userPasswordLayout'", LinearLayout.class);
    target.exit_login = Utils.findRequiredViewAsType(source, R.id.exit_login, "field 'exit_login'", TextView.class);
    target.aboutus_cacheSize = Utils.findRequiredViewAsType(source, R.id.aboutus_cacheSize, "field 'aboutus_cacheSize'", TextView.class);
    target.aboutus_version = Utils.findRequiredViewAsType(source, R.id.aboutus_version, "field 'aboutus_version'", TextView.class);
    target.servicesLayout = Utils.findRequiredViewAsType(source, R.id.servicesLayout, "field 'servicesLayout'", LinearLayout.class);
    target.privateLayout = Utils.findRequiredViewAsType(source, R.id.privateLayout, "field 'privateLayout'", LinearLayout.class);
    target.setting_about = Utils.findRequiredViewAsType(source, R.id.setting_about, "field 'setting_about'", LinearLayout.class);
    target.aboutus_cacheRemoveLayout = Utils.findRequiredViewAsType(source, R.id.aboutus_cacheRemoveLayout, "field 'aboutus_cacheRemoveLayout'", LinearLayout.class);
    target.aboutus_checkinUpdateLayout = Utils.findRequiredViewAsType(source, R.id.aboutus_checkinUpdateLayout, "field 'aboutus_checkinUpdateLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySettingActivity target = this.target;
    // A second call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_back_btn = null;
    target.title_text = null;
    target.am_userPasswordLayout = null;
    target.exit_login = null;
    target.aboutus_cacheSize = null;
    target.aboutus_version = null;
    target.servicesLayout = null;
    target.privateLayout = null;
    target.setting_about = null;
    target.aboutus_cacheRemoveLayout = null;
    target.aboutus_checkinUpdateLayout = null;
  }
}
