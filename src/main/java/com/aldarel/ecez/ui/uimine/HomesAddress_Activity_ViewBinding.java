/*
 * Butter Knife binding that finds the two ListViews by id in the activity's view tree and assigns
 * them to its fields; unbind nulls them again.
 */
package com.aldarel.ecez.ui.uimine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class HomesAddress_Activity_ViewBinding implements Unbinder {
  private HomesAddress_Activity target;

  @UiThread
  public HomesAddress_Activity_ViewBinding(HomesAddress_Activity target) {
    // With no root view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomesAddress_Activity_ViewBinding(HomesAddress_Activity target, View source) {
    this.target = target;

    target.listProvince = Utils.findRequiredViewAsType(source, R.id.listProvince, "field 'listProvince'", ListView.class);
    target.listCity = Utils.findRequiredViewAsType(source, R.id.listCity, "field 'listCity'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomesAddress_Activity target = this.target;
    // target is cleared by the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listProvince = null;
    target.listCity = null;
  }
}
