/*
 * Assigns CallCenter's @BindView fields and its back-button click from views found under a root
 * view, and releases them in unbind. The one-argument constructor uses the activity window's decor
 * view as that root. Each lookup is required and checked against the field's type. The back button
 * view is kept so that unbind can remove its listener. unbind works once, and a second call throws
 * IllegalStateException.
 */
package com.aldarel.ecez.ui.CallCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;
import com.aldarel.ecez.refreshandmore.LoadMoreListView;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;

public class CallCenter_ViewBinding implements Unbinder {
  private CallCenter target;

  /**
   * Kept only so unbind can detach the click listener set in the constructor.
   */
  private View titleBackBtnView;

  @UiThread
  public CallCenter_ViewBinding(CallCenter target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallCenter_ViewBinding(final CallCenter target, View source) {
    this.target = target;

    target.callcenter_feedback = Utils.findRequiredViewAsType(source, R.id.callcenter_feedback, "field 'callcenter_feedback'", LinearLayout.class);
    target.callcenter_phone = Utils.findRequiredViewAsType(source, R.id.callcenter_phoneLayout, "field 'callcenter_phone'", LinearLayout.class);
    target.fm_listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'fm_listView'", LoadMoreListView.class);
    target.fm_listViewRefresh = Utils.findRequiredViewAsType(source, R.id.listViewRefresh, "field 'fm_listViewRefresh'", XSwipeRefreshLayout.class);
    target.callcenter_telLayout = Utils.findRequiredViewAsType(source, R.id.callcenter_telLayout, "field 'callcenter_telLayout'", LinearLayout.class);
    target.callcenter_telClose = Utils.findRequiredViewAsType(source, R.id.callcenter_telClose, "field 'callcenter_telClose'", TextView.class);
    target.callcenter_utils = Utils.findRequiredViewAsType(source, R.id.callcenter_utils, "field 'callcenter_utils'", LinearLayout.class);
    target.callcenter_tellayoutlayout = Utils.findRequiredViewAsType(source, R.id.callcenter_tellayoutlayout, "field 'callcenter_tellayoutlayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_back_btn, "method 'back'");
    titleBackBtnView = view;
    // Routes taps to target.back() through ButterKnife's debouncing listener.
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
    CallCenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, which makes any second unbind hit the exception above.
    this.target = null;

    target.callcenter_feedback = null;
    target.callcenter_phone = null;
    target.fm_listView = null;
    target.fm_listViewRefresh = null;
    target.callcenter_telLayout = null;
    target.callcenter_telClose = null;
    target.callcenter_utils = null;
    target.callcenter_tellayoutlayout = null;

    titleBackBtnView.setOnClickListener(null);
    titleBackBtnView = null;
  }
}
