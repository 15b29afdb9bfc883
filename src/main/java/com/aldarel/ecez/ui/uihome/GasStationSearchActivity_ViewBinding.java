/*
 * Binds GasStationSearchActivity's views and click handlers through ButterKnife. The constructor
 * finds six required views by id in the source tree and stores them into the activity's fields. It
 * then attaches debouncing click listeners that forward taps on three more views to clickBack,
 * clickClear and back. Those three views are held here only so that unbind can remove their
 * listeners. unbind nulls every bound field and listener and throws if called a second time.
 */
package com.aldarel.ecez.ui.uihome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.aldarel.ecez.R;

public class GasStationSearchActivity_ViewBinding implements Unbinder {
  private GasStationSearchActivity target;

  private View titleBackImgView;

  private View iconClearView;

  private View dangqianView;

  @UiThread
  public GasStationSearchActivity_ViewBinding(GasStationSearchActivity target) {
    // Searches the whole window, using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasStationSearchActivity_ViewBinding(final GasStationSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing or the
    // view has another type, so a layout change that drops one of these ids stops binding here.
    target.city_head = Utils.findRequiredViewAsType(source, R.id.city_head, "field 'city_head'", RelativeLayout.class);
    target.rv_contacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rv_contacts'", RecyclerView.class);
    target.side_bar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'side_bar'", WaveSideBar.class);
    target.current_location_tv = Utils.findRequiredViewAsType(source, R.id.current_location_tv, "field 'current_location_tv'", TextView.class);
    target.search_et = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'search_et'", EditText.class);
    target.head_csxwktqz = Utils.findRequiredViewAsType(source, R.id.head_csxwktqz, "field 'head_csxwktqz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back_img, "method 'clickBack'");
    titleBackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_clear, "method 'clickClear'");
    iconClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClear();
      }
    });
    // dangqian and title_back_img both lead to finish through back and clickBack respectively.
    view = Utils.findRequiredView(source, R.id.dangqian, "method 'back'");
    dangqianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GasStationSearchActivity target = this.target;
    // Clearing this.target right after the check turns a repeated unbind into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.city_head = null;
    target.rv_contacts = null;
    target.side_bar = null;
    target.current_location_tv = null;
    target.search_et = null;
    target.head_csxwktqz = null;

    titleBackImgView.setOnClickListener(null);
    titleBackImgView = null;
    iconClearView.setOnClickListener(null);
    iconClearView = null;
    dangqianView.setOnClickListener(null);
    dangqianView = null;
  }
}
