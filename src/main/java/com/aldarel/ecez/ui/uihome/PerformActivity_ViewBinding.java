/*
 * Connects the views of the PerformActivity screen to its fields and later releases them,
 * following ButterKnife's Unbinder contract. The constructor takes a source view, looks up each
 * required view by resource id, casts it to the declared widget class and assigns it to the
 * matching target field. Any absent id or mismatched class throws IllegalStateException and stops
 * binding. Among the bound views are two numbered sets of text views and two numbered sets of five
 * image views, each bound one by one with its own id. unbind() runs once: it drops the target
 * reference and nulls every field the constructor set, with no listeners to detach.
 */
package com.aldarel.ecez.ui.uihome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class PerformActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null left afterwards is what makes a repeated
   * unbind() throw.
   */
  private PerformActivity target;

  /**
   * Searches the target's window decor view, so the activity's layout must be set before this runs
   * or the first lookup throws.
   */
  @UiThread
  public PerformActivity_ViewBinding(PerformActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The quoted strings only feed the exception message. A layout without R.id.start23, for
   * example, fails with text naming field 'start23', and every field listed earlier is already
   * assigned when that happens.
   */
  @UiThread
  public PerformActivity_ViewBinding(PerformActivity target, View source) {
    this.target = target;

    // These ids are also looked up by HelpOrder_ViewBinding, so changing one in R.id affects both
    // bindings even though each activity holds its own views.
    target.lift_userIcon = Utils.findRequiredViewAsType(source, R.id.lift_userIcon, "field 'lift_userIcon'", ImageView.class);
    target.lift_name = Utils.findRequiredViewAsType(source, R.id.lift_name, "field 'lift_name'", TextView.class);
    target.right_usericon = Utils.findRequiredViewAsType(source, R.id.right_usericon, "field 'right_usericon'", ImageView.class);
    target.right_name = Utils.findRequiredViewAsType(source, R.id.right_name, "field 'right_name'", TextView.class);
    target.iconURL = Utils.findRequiredViewAsType(source, R.id.iconURL, "field 'iconURL'", ImageView.class);
    target.isFriendLayout = Utils.findRequiredViewAsType(source, R.id.isFriendLayout, "field 'isFriendLayout'", LinearLayout.class);
    target.isFriendText = Utils.findRequiredViewAsType(source, R.id.isFriendText, "field 'isFriendText'", TextView.class);
    target.isFriendImg = Utils.findRequiredViewAsType(source, R.id.isFriendImg, "field 'isFriendImg'", ImageView.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phoneLayout, "field 'phoneLayout'", LinearLayout.class);
    target.chating = Utils.findRequiredViewAsType(source, R.id.chating, "field 'chating'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.performactivity_updata = Utils.findRequiredViewAsType(source, R.id.performactivity_updata, "field 'performactivity_updata'", TextView.class);
    // Each numbered view has its own id and field, so adding one to a set needs a new field, a new
    // lookup here and a matching null line in unbind().
    target.evaluate1 = Utils.findRequiredViewAsType(source, R.id.evaluate1, "field 'evaluate1'", TextView.class);
    target.evaluate2 = Utils.findRequiredViewAsType(source, R.id.evaluate2, "field 'evaluate2'", TextView.class);
    target.evaluate3 = Utils.findRequiredViewAsType(source, R.id.evaluate3, "field 'evaluate3'", TextView.class);
    target.performactivity_threeText = Utils.findRequiredViewAsType(source, R.id.performactivity_threeText, "field 'performactivity_threeText'", TextView.class);
    target.evaluate21 = Utils.findRequiredViewAsType(source, R.id.evaluate21, "field 'evaluate21'", TextView.class);
    target.evaluate22 = Utils.findRequiredViewAsType(source, R.id.evaluate22, "field 'evaluate22'", TextView.class);
    target.evaluate23 = Utils.findRequiredViewAsType(source, R.id.evaluate23, "field 'evaluate23'", TextView.class);
    target.evaluate24 = Utils.findRequiredViewAsType(source, R.id.evaluate24, "field 'evaluate24'", TextView.class);
    target.evaluate25 = Utils.findRequiredViewAsType(source, R.id.evaluate25, "field 'evaluate25'", TextView.class);
    target.evaluate26 = Utils.findRequiredViewAsType(source, R.id.evaluate26, "field 'evaluate26'", TextView.class);
    target.evaluate27 = Utils.findRequiredViewAsType(source, R.id.evaluate27, "field 'evaluate27'", TextView.class);
    target.evaluate28 = Utils.findRequiredViewAsType(source, R.id.evaluate28, "field 'evaluate28'", TextView.class);
    target.evaluate29 = Utils.findRequiredViewAsType(source, R.id.evaluate29, "field 'evaluate29'", TextView.class);
    target.perforToMeLayout = Utils.findRequiredViewAsType(source, R.id.perforToMeLayout, "field 'perforToMeLayout'", LinearLayout.class);
    // The image sets follow the same rule: start1 to start5 and start21 to start25 are separate
    // ids bound one by one.
    target.start1 = Utils.findRequiredViewAsType(source, R.id.start1, "field 'start1'", ImageView.class);
    target.start2 = Utils.findRequiredViewAsType(source, R.id.start2, "field 'start2'", ImageView.class);
    target.start3 = Utils.findRequiredViewAsType(source, R.id.start3, "field 'start3'", ImageView.class);
    target.start4 = Utils.findRequiredViewAsType(source, R.id.start4, "field 'start4'", ImageView.class);
    target.start5 = Utils.findRequiredViewAsType(source, R.id.start5, "field 'start5'", ImageView.class);
    target.start21 = Utils.findRequiredViewAsType(source, R.id.start21, "field 'start21'", ImageView.class);
    target.start22 = Utils.findRequiredViewAsType(source, R.id.start22, "field 'start22'", ImageView.class);
    target.start23 = Utils.findRequiredViewAsType(source, R.id.start23, "field 'start23'", ImageView.class);
    target.start24 = Utils.findRequiredViewAsType(source, R.id.start24, "field 'start24'", ImageView.class);
    target.start25 = Utils.findRequiredViewAsType(source, R.id.start25, "field 'start25'", ImageView.class);
  }

  /**
   * Every field set in the constructor needs a matching null here, or the target keeps holding
   * that view after unbinding; the order of the lines carries no meaning.
   */
  @Override
  @CallSuper
  public void unbind() {
    PerformActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lift_userIcon = null;
    target.lift_name = null;
    target.right_usericon = null;
    target.right_name = null;
    target.iconURL = null;
    target.isFriendLayout = null;
    target.isFriendText = null;
    target.isFriendImg = null;
    target.phoneLayout = null;
    target.chating = null;
    target.content = null;
    target.performactivity_updata = null;
    target.evaluate1 = null;
    target.evaluate2 = null;
    target.evaluate3 = null;
    target.performactivity_threeText = null;
    target.evaluate21 = null;
    target.evaluate22 = null;
    target.evaluate23 = null;
    target.evaluate24 = null;
    target.evaluate25 = null;
    target.evaluate26 = null;
    target.evaluate27 = null;
    target.evaluate28 = null;
    target.evaluate29 = null;
    target.perforToMeLayout = null;
    target.start1 = null;
    target.start2 = null;
    target.start3 = null;
    target.start4 = null;
    target.start5 = null;
    target.start21 = null;
    target.start22 = null;
    target.start23 = null;
    target.start24 = null;
    target.start25 = null;
  }
}
