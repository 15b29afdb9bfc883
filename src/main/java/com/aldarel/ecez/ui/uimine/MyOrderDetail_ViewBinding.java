/*
 * Connects MyOrderDetail's annotated fields to views in its layout and wires the copy_doce click
 * to copy(). The constructor looks up each id in the source view, checks its type and assigns it
 * straight to the activity's fields; unbind later nulls them all and detaches the click listener.
 * The one-argument constructor searches the activity window's decor view, so the content view must
 * already be set. Each instance supports one unbind; a second call throws.
 */
package com.aldarel.ecez.ui.uimine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class MyOrderDetail_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeat call.
   */
  private MyOrderDetail target;

  /**
   * Kept only so unbind can remove the click listener from it.
   */
  private View copyDocView;

  @UiThread
  public MyOrderDetail_ViewBinding(MyOrderDetail target) {
    // Searches the whole window hierarchy, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderDetail_ViewBinding(final MyOrderDetail target, View source) {
    this.target = target;

    // Reused for the single method binding below.
    View view;
    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.order_item_img = Utils.findRequiredViewAsType(source, R.id.order_item_img, "field 'order_item_img'", ImageView.class);
    target.order_detail_scrollView = Utils.findRequiredViewAsType(source, R.id.order_detail_scrollView, "field 'order_detail_scrollView'", ScrollView.class);
    target.order_detail_company = Utils.findRequiredViewAsType(source, R.id.order_detail_company, "field 'order_detail_company'", TextView.class);
    target.order_detail_num = Utils.findRequiredViewAsType(source, R.id.order_detail_num, "field 'order_detail_num'", TextView.class);
    target.order_detail_time = Utils.findRequiredViewAsType(source, R.id.order_detail_time, "field 'order_detail_time'", TextView.class);
    target.order_item_title = Utils.findRequiredViewAsType(source, R.id.order_item_title, "field 'order_item_title'", TextView.class);
    target.order_item_oneintegral = Utils.findRequiredViewAsType(source, R.id.order_item_oneintegral, "field 'order_item_oneintegral'", TextView.class);
    target.order_item_num = Utils.findRequiredViewAsType(source, R.id.order_item_num, "field 'order_item_num'", TextView.class);
    target.order_item_sumintegral = Utils.findRequiredViewAsType(source, R.id.order_item_sumintegral, "field 'order_item_sumintegral'", TextView.class);
    target.order_detail_taketheirName = Utils.findRequiredViewAsType(source, R.id.order_detail_taketheirName, "field 'order_detail_taketheirName'", TextView.class);
    target.order_detail_taketheirTel = Utils.findRequiredViewAsType(source, R.id.order_detail_taketheirTel, "field 'order_detail_taketheirTel'", TextView.class);
    target.order_detail_taketheirStation = Utils.findRequiredViewAsType(source, R.id.order_detail_taketheirStation, "field 'order_detail_taketheirStation'", TextView.class);
    target.order_detail_taketheirTime = Utils.findRequiredViewAsType(source, R.id.order_detail_taketheirTime, "field 'order_detail_taketheirTime'", TextView.class);
    target.order_detail_taketheirCode = Utils.findRequiredViewAsType(source, R.id.order_detail_taketheirCode, "field 'order_detail_taketheirCode'", TextView.class);
    target.order_detail_taketheirorderNum = Utils.findRequiredViewAsType(source, R.id.order_detail_taketheirorderNum, "field 'order_detail_taketheirorderNum'", TextView.class);
    target.order_detail_taketheirCreateTime = Utils.findRequiredViewAsType(source, R.id.order_detail_taketheirCreateTime, "field 'order_detail_taketheirCreateTime'", TextView.class);
    target.order_detail_taketheirAwayTime = Utils.findRequiredViewAsType(source, R.id.order_detail_taketheirAwayTime, "field 'order_detail_taketheirAwayTime'", TextView.class);
    target.order_detail_mailName = Utils.findRequiredViewAsType(source, R.id.order_detail_mailName, "field 'order_detail_mailName'", TextView.class);
    target.order_detail_mailTel = Utils.findRequiredViewAsType(source, R.id.order_detail_mailTel, "field 'order_detail_mailTel'", TextView.class);
    target.order_detail_mailAdd = Utils.findRequiredViewAsType(source, R.id.order_detail_mailAdd, "field 'order_detail_mailAdd'", TextView.class);
    target.order_detail_mailhaveTime = Utils.findRequiredViewAsType(source, R.id.order_detail_mailhaveTime, "field 'order_detail_mailhaveTime'", TextView.class);
    target.order_detail_mailOrderNum = Utils.findRequiredViewAsType(source, R.id.order_detail_mailOrderNum, "field 'order_detail_mailOrderNum'", TextView.class);
    target.order_detail_mailCreateTime = Utils.findRequiredViewAsType(source, R.id.order_detail_mailCreateTime, "field 'order_detail_mailCreateTime'", TextView.class);
    target.order_detail_mailhaveTimeLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_mailhaveTimeLayout, "field 'order_detail_mailhaveTimeLayout'", LinearLayout.class);
    target.order_detail_taketheirLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_taketheirLayout, "field 'order_detail_taketheirLayout'", LinearLayout.class);
    target.order_detail_mailLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_mailLayout, "field 'order_detail_mailLayout'", LinearLayout.class);
    target.title_right_text = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'title_right_text'", TextView.class);
    target.order_detail_company_ll = Utils.findRequiredViewAsType(source, R.id.order_detail_company_ll, "field 'order_detail_company_ll'", LinearLayout.class);
    // Only presence is checked since the handler needs a plain View; the message names the copy
    // method it serves.
    view = Utils.findRequiredView(source, R.id.copy_doce, "method 'copy'");
    copyDocView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so one double tap does not run
    // copy() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    MyOrderDetail target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references lets the views be collected even while the activity object is
    // still reachable.
    target.order_item_img = null;
    target.order_detail_scrollView = null;
    target.order_detail_company = null;
    target.order_detail_num = null;
    target.order_detail_time = null;
    target.order_item_title = null;
    target.order_item_oneintegral = null;
    target.order_item_num = null;
    target.order_item_sumintegral = null;
    target.order_detail_taketheirName = null;
    target.order_detail_taketheirTel = null;
    target.order_detail_taketheirStation = null;
    target.order_detail_taketheirTime = null;
    target.order_detail_taketheirCode = null;
    target.order_detail_taketheirorderNum = null;
    target.order_detail_taketheirCreateTime = null;
    target.order_detail_taketheirAwayTime = null;
    target.order_detail_mailName = null;
    target.order_detail_mailTel = null;
    target.order_detail_mailAdd = null;
    target.order_detail_mailhaveTime = null;
    target.order_detail_mailOrderNum = null;
    target.order_detail_mailCreateTime = null;
    target.order_detail_mailhaveTimeLayout = null;
    target.order_detail_taketheirLayout = null;
    target.order_detail_mailLayout = null;
    target.title_right_text = null;
    target.order_detail_company_ll = null;

    // The anonymous listener captures target, so it is removed from the view before the view
    // reference is dropped.
    copyDocView.setOnClickListener(null);
    copyDocView = null;
  }
}
