/*
 * ButterKnife binding for SelectTakeTheir. The constructor looks up each view by id under a root
 * view and assigns it to the matching activity field. unbind nulls those fields again and may be
 * called only once.
 */
package com.aldarel.ecez.ui.IntegralShop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class SelectTakeTheir_ViewBinding implements Unbinder {
  private SelectTakeTheir target;

  @UiThread
  public SelectTakeTheir_ViewBinding(SelectTakeTheir target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTakeTheir_ViewBinding(SelectTakeTheir target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error message.
    target.stt_selectCityLayout = Utils.findRequiredViewAsType(source, R.id.stt_selectCityLayout, "field 'stt_selectCityLayout'", LinearLayout.class);
    target.stt_selectGasStationLayout = Utils.findRequiredViewAsType(source, R.id.stt_selectGasStationLayout, "field 'stt_selectGasStationLayout'", LinearLayout.class);
    target.stt_selectTimeLayout = Utils.findRequiredViewAsType(source, R.id.stt_selectTimeLayout, "field 'stt_selectTimeLayout'", LinearLayout.class);
    // This field name differs from its id, stt_selectGasStation, and the message uses the field
    // name.
    target.stt_selectGasStationText = Utils.findRequiredViewAsType(source, R.id.stt_selectGasStation, "field 'stt_selectGasStationText'", TextView.class);
    target.stt_selectTime = Utils.findRequiredViewAsType(source, R.id.stt_selectTime, "field 'stt_selectTime'", TextView.class);
    target.stt_selectCity = Utils.findRequiredViewAsType(source, R.id.stt_selectCity, "field 'stt_selectCity'", TextView.class);
    target.stt_layout = Utils.findRequiredViewAsType(source, R.id.stt_layout, "field 'stt_layout'", LinearLayout.class);
    target.stt_ok = Utils.findRequiredViewAsType(source, R.id.stt_ok, "field 'stt_ok'", TextView.class);
    target.stt_userPhone = Utils.findRequiredViewAsType(source, R.id.stt_userPhone, "field 'stt_userPhone'", EditText.class);
    target.stt_userName = Utils.findRequiredViewAsType(source, R.id.stt_userName, "field 'stt_userName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTakeTheir target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stt_selectCityLayout = null;
    target.stt_selectGasStationLayout = null;
    target.stt_selectTimeLayout = null;
    target.stt_selectGasStationText = null;
    target.stt_selectTime = null;
    target.stt_selectCity = null;
    target.stt_layout = null;
    target.stt_ok = null;
    target.stt_userPhone = null;
    target.stt_userName = null;
  }
}
