/*
 * Binds CanceledFragment's recyclerview field to the view with id listView and clears that field
 * on unbind. Unbind works once per binding; a second call throws IllegalStateException because the
 * target has already been cleared.
 */
package com.aldarel.ecez.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CanceledFragment_ViewBinding implements Unbinder {
    private CanceledFragment target;

    @UiThread
    public CanceledFragment_ViewBinding(CanceledFragment target, View source) {
        this.target = target;

        // The lookup fails at once if the view is missing or is not an XRecyclerView.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'recyclerview'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CanceledFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
    }
}
