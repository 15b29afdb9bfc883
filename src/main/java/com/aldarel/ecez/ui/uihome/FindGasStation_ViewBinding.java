/*
 * Wires the FindGasStation screen's views and click handlers through ButterKnife. The constructor
 * looks up each required view by id in the source tree and stores six of them into the target's
 * fields. It then attaches debouncing click listeners that forward taps on four views to the
 * target's istrcffic, clickPositioning, searchCty and back methods. Those four clicked views are
 * kept in private fields so that unbind can detach their listeners later. unbind clears the
 * target's fields and the listeners, and a second call throws.
 */
package com.aldarel.ecez.ui.uihome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.aldarel.ecez.R;

public class FindGasStation_ViewBinding implements Unbinder {
  private FindGasStation target;

  /**
   * Kept only so unbind can remove the listener; the same view is also stored in
   * target.home_roadcondition.
   */
  private View homeRoadconditionView;

  private View homeMylocationView;

  private View titleRightLayoutView;

  private View titleBackBtnView;

  @UiThread
  public FindGasStation_ViewBinding(FindGasStation target) {
    // Uses the activity window's decor view as the root, so the ids are looked up across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindGasStation_ViewBinding(final FindGasStation target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mapView'", MapView.class);
    target.title_right_text = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'title_right_text'", TextView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both; the castView call that follows checks the view is an ImageView before storing it.
    view = Utils.findRequiredView(source, R.id.home_roadcondition, "field 'home_roadcondition' and method 'istrcffic'");
    target.home_roadcondition = Utils.castView(view, R.id.home_roadcondition, "field 'home_roadcondition'", ImageView.class);
    homeRoadconditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.istrcffic();
      }
    });
    target.integralLayout = Utils.findRequiredViewAsType(source, R.id.integralLayout, "field 'integralLayout'", RelativeLayout.class);
    target.integralText = Utils.findRequiredViewAsType(source, R.id.integralText, "field 'integralText'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ImageView.class);
    // home_mylocation has a click handler but no field, so the view is held only here.
    view = Utils.findRequiredView(source, R.id.home_mylocation, "method 'clickPositioning'");
    homeMylocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPositioning();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_rightLayout, "method 'searchCty'");
    titleRightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchCty();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back_btn, "method 'back'");
    titleBackBtnView = view;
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
    FindGasStation target = this.target;
    // Clearing this.target right after the check makes any later unbind fail with this exception
    // instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.title_right_text = null;
    target.home_roadcondition = null;
    target.integralLayout = null;
    target.integralText = null;
    target.progress = null;

    homeRoadconditionView.setOnClickListener(null);
    homeRoadconditionView = null;
    homeMylocationView.setOnClickListener(null);
    homeMylocationView = null;
    titleRightLayoutView.setOnClickListener(null);
    titleRightLayoutView = null;
    titleBackBtnView.setOnClickListener(null);
    titleBackBtnView = null;
  }
}
