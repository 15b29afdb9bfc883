/*
 * Connects the views of the HelpOrder screen to its fields and later releases them, following
 * ButterKnife's Unbinder contract. The constructor finds each required view by resource id in a
 * source view, casts it to the declared widget class and assigns it to the target; a missing id or
 * a wrong class throws IllegalStateException. No listeners are set, so unbind() only checks that
 * it has not already run, drops the target reference and nulls each bound field.
 */
package com.aldarel.ecez.ui.uihome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;

public class HelpOrder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards marks the binding as spent.
   */
  private HelpOrder target;

  /**
   * Uses the target's window decor view as the search root, which finds only views already placed
   * in the window, so call it after the layout is set.
   */
  @UiThread
  public HelpOrder_ViewBinding(HelpOrder target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups stop at the first failure, leaving earlier fields assigned and later ones untouched;
   * without R.id.noHttpText, for example, chengzhang, chating and noHttpLayout are set before the
   * exception.
   */
  @UiThread
  public HelpOrder_ViewBinding(HelpOrder target, View source) {
    this.target = target;

    target.chengzhang = Utils.findRequiredViewAsType(source, R.id.chengzhang, "field 'chengzhang'", TextView.class);
    target.chating = Utils.findRequiredViewAsType(source, R.id.chating, "field 'chating'", LinearLayout.class);
    target.noHttpLayout = Utils.findRequiredViewAsType(source, R.id.noHttpLayout, "field 'noHttpLayout'", LinearLayout.class);
    target.noHttpText = Utils.findRequiredViewAsType(source, R.id.noHttpText, "field 'noHttpText'", TextView.class);
    // The field name differs from the id listViewRefresh, and the view with that id must be an
    // XSwipeRefreshLayout or a subclass, or the cast check throws.
    target.fm_listViewRefresh = Utils.findRequiredViewAsType(source, R.id.listViewRefresh, "field 'fm_listViewRefresh'", XSwipeRefreshLayout.class);
    target.lift_userIcon = Utils.findRequiredViewAsType(source, R.id.lift_userIcon, "field 'lift_userIcon'", ImageView.class);
    target.lift_name = Utils.findRequiredViewAsType(source, R.id.lift_name, "field 'lift_name'", TextView.class);
    target.right_usericon = Utils.findRequiredViewAsType(source, R.id.right_usericon, "field 'right_usericon'", ImageView.class);
    target.right_name = Utils.findRequiredViewAsType(source, R.id.right_name, "field 'right_name'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.helporder_status = Utils.findRequiredViewAsType(source, R.id.helporder_status, "field 'helporder_status'", TextView.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imgView'", ImageView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.infoLayout, "field 'infoLayout'", LinearLayout.class);
    target.iconLLayout = Utils.findRequiredViewAsType(source, R.id.iconLLayout, "field 'iconLLayout'", RelativeLayout.class);
    target.iconRLayout = Utils.findRequiredViewAsType(source, R.id.iconRLayout, "field 'iconRLayout'", RelativeLayout.class);
    target.chengzhangLayout = Utils.findRequiredViewAsType(source, R.id.chengzhangLayout, "field 'chengzhangLayout'", LinearLayout.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phoneLayout, "field 'phoneLayout'", LinearLayout.class);
    target.isFriendLayout = Utils.findRequiredViewAsType(source, R.id.isFriendLayout, "field 'isFriendLayout'", LinearLayout.class);
    target.isFriendText = Utils.findRequiredViewAsType(source, R.id.isFriendText, "field 'isFriendText'", TextView.class);
    target.isFriendImg = Utils.findRequiredViewAsType(source, R.id.isFriendImg, "field 'isFriendImg'", ImageView.class);
  }

  /**
   * A second call throws because the first set this.target to null; the local copy still lets the
   * fields be cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    HelpOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chengzhang = null;
    target.chating = null;
    target.noHttpLayout = null;
    target.noHttpText = null;
    target.fm_listViewRefresh = null;
    target.lift_userIcon = null;
    target.lift_name = null;
    target.right_usericon = null;
    target.right_name = null;
    target.content = null;
    target.endTime = null;
    target.state = null;
    target.helporder_status = null;
    target.imgView = null;
    target.infoLayout = null;
    target.iconLLayout = null;
    target.iconRLayout = null;
    target.chengzhangLayout = null;
    target.phoneLayout = null;
    target.isFriendLayout = null;
    target.isFriendText = null;
    target.isFriendImg = null;
  }
}
