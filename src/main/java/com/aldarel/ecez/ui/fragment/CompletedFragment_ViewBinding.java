/*
 * Finds the XRecyclerView with id listView in the given view and stores it in CompletedFragment's
 * recyclerview field, failing if it is missing or of another type; unbind clears that field again.
 */
package com.aldarel.ecez.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CompletedFragment_ViewBinding implements Unbinder
{
    private CompletedFragment target;

    @UiThread
    public CompletedFragment_ViewBinding(CompletedFragment target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'recyclerview'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompletedFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;

    }
}
