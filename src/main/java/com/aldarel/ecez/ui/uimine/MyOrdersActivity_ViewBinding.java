/*
 * Connects seventeen view fields of MyOrdersActivity to views in its layout using ButterKnife. The
 * one-argument constructor searches from the activity window's decor view, and the two-argument
 * constructor looks up each id and casts it to the field's declared type. The layout holds two
 * list and refresh pairs, their no-data layouts, labels, and a group of root views with an input
 * field. unbind nulls every one of those fields and may be called only once.
 */
package com.aldarel.ecez.ui.uimine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;
import com.aldarel.ecez.refreshandmore.LoadMoreListView;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;

public class MyOrdersActivity_ViewBinding implements Unbinder {
  private MyOrdersActivity target;

  @UiThread
  public MyOrdersActivity_ViewBinding(MyOrdersActivity target) {
    // The content view must be set before this runs, because every lookup starts from the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrdersActivity_ViewBinding(MyOrdersActivity target, View source) {
    this.target = target;

    // The ids listView and listViewRefresh bind to fields named fm_listView and
    // fm_listViewRefresh; renaming either one means changing this line and its unbind line
    // together.
    target.fm_listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'fm_listView'", LoadMoreListView.class);
    target.fm_listViewRefresh = Utils.findRequiredViewAsType(source, R.id.listViewRefresh, "field 'fm_listViewRefresh'", XSwipeRefreshLayout.class);
    target.MyServices = Utils.findRequiredViewAsType(source, R.id.MyServices, "field 'MyServices'", TextView.class);
    target.myDaiban = Utils.findRequiredViewAsType(source, R.id.myDaiban, "field 'myDaiban'", TextView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", LinearLayout.class);
    target.no_data_helpOrder = Utils.findRequiredViewAsType(source, R.id.no_data_helpOrder, "field 'no_data_helpOrder'", LinearLayout.class);
    target.mypayinfo_layout = Utils.findRequiredViewAsType(source, R.id.mypayinfo_layout, "field 'mypayinfo_layout'", LinearLayout.class);
    target.mypayinfo_myConsume = Utils.findRequiredViewAsType(source, R.id.mypayinfo_myConsume, "field 'mypayinfo_myConsume'", TextView.class);
    target.mypayinfo_helpOrder = Utils.findRequiredViewAsType(source, R.id.mypayinfo_helpOrder, "field 'mypayinfo_helpOrder'", TextView.class);
    // The _helpOrder pair is looked up as XSwipeRefreshLayout and LoadMoreListView, so the
    // layout's views for these ids must be those classes or subclasses of them, or binding throws.
    target.listViewRefresh_helpOrder = Utils.findRequiredViewAsType(source, R.id.listViewRefresh_helpOrder, "field 'listViewRefresh_helpOrder'", XSwipeRefreshLayout.class);
    target.listView_helpOrder = Utils.findRequiredViewAsType(source, R.id.listView_helpOrder, "field 'listView_helpOrder'", LoadMoreListView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    // root_layout is cast to RelativeLayout, unlike the LinearLayout casts around it, so changing
    // that view's type in the layout breaks this lookup.
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
    target.root_wrong = Utils.findRequiredViewAsType(source, R.id.root_wrong, "field 'root_wrong'", TextView.class);
    target.root_input = Utils.findRequiredViewAsType(source, R.id.root_input, "field 'root_input'", EditText.class);
    target.root_cancel = Utils.findRequiredViewAsType(source, R.id.root_cancel, "field 'root_cancel'", TextView.class);
    // Any missing id among these seventeen makes findRequiredViewAsType throw
    // IllegalStateException naming the quoted field.
    target.root_confirm = Utils.findRequiredViewAsType(source, R.id.root_confirm, "field 'root_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrdersActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer holds its views; this list must stay
    // in step with the assignments in the constructor.
    target.fm_listView = null;
    target.fm_listViewRefresh = null;
    target.MyServices = null;
    target.myDaiban = null;
    target.no_data = null;
    target.no_data_helpOrder = null;
    target.mypayinfo_layout = null;
    target.mypayinfo_myConsume = null;
    target.mypayinfo_helpOrder = null;
    target.listViewRefresh_helpOrder = null;
    target.listView_helpOrder = null;
    target.root = null;
    target.root_layout = null;
    target.root_wrong = null;
    target.root_input = null;
    target.root_cancel = null;
    target.root_confirm = null;
  }
}
