/*
 * Wires an activity's recycler view, title text and back image when constructed, and reverses all
 * of it in unbind(). The constructor writes the activity's fields directly and keeps the back view
 * so unbind() can detach its listener later. unbind() may run only once per binding.
 */
package com.aldarel.ecez.ui.uihome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds PurchaseGasActivity's views and its back click. unbind() must mirror every binding made here.
 */
public class PurchaseGasActivity_ViewBinding implements Unbinder {
  private PurchaseGasActivity target;

  private View backImageView;

  @UiThread
  public PurchaseGasActivity_ViewBinding(PurchaseGasActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseGasActivity_ViewBinding(final PurchaseGasActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", XRecyclerView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    // Required lookups fail when the id is missing from source, so the layout must contain all
    // three ids.
    view = Utils.findRequiredView(source, R.id.back_image, "method 'back'");
    backImageView = view;
    // The debouncing listener drops rapid repeat clicks before they reach back().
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
    PurchaseGasActivity target = this.target;
    // A null target means unbind() already ran; clearing it on the next line is what makes a
    // second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.title_text = null;

    backImageView.setOnClickListener(null);
    backImageView = null;
  }
}
