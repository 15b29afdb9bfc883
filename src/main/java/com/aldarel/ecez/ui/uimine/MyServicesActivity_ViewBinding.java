/*
 * Looks up the four views by id in the source view and stores them in the activity's annotated
 * fields; unbind nulls them all. findRequiredViewAsType needs each id to exist with the given
 * type, and the quoted field names are used in its error messages.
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
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyServicesActivity_ViewBinding implements Unbinder {
  private MyServicesActivity target;

  @UiThread
  public MyServicesActivity_ViewBinding(MyServicesActivity target) {
    // The one-argument form searches the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyServicesActivity_ViewBinding(MyServicesActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", XRecyclerView.class);
    target.MyConsume = Utils.findRequiredViewAsType(source, R.id.MyConsume, "field 'MyConsume'", TextView.class);
    target.myDaiban = Utils.findRequiredViewAsType(source, R.id.myDaiban, "field 'myDaiban'", TextView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyServicesActivity target = this.target;
    // target being null marks an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.MyConsume = null;
    target.myDaiban = null;
    target.noData = null;
  }
}
