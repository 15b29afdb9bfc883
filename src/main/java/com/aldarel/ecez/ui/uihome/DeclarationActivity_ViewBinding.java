/*
 * Wires DeclarationActivity's views to its fields and click methods, and undoes that wiring. The
 * constructor looks up each view under a root view, stores it in the target's fields or keeps it
 * here, and attaches debouncing click listeners. unbind clears the target's fields and detaches
 * those listeners, and it can run only once per binding.
 */
package com.aldarel.ecez.ui.uihome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class DeclarationActivity_ViewBinding implements Unbinder {
    private DeclarationActivity target;

    /**
     * These views are kept only so unbind can detach their click listeners; the target's own
     * fields are cleared separately.
     */
    private View disagreeTextView;
    private View agreeTextView;
    private View titleBackBtnView;

    @UiThread
    public DeclarationActivity_ViewBinding(DeclarationActivity target) {
        // The window's decor view is the root for every lookup, so the content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeclarationActivity_ViewBinding(final DeclarationActivity target, View source) {
        this.target = target;

        View view;
        // If no view has this id, findRequiredView fails with the given description. The disagree
        // text calls title_back_btn, the same method the back button calls.
        view = Utils.findRequiredView(source, R.id.disagreeText, "field 'disagreeText' and method 'title_back_btn'");
        target.disagreeText = Utils.castView(view, R.id.disagreeText, "field 'disagreeText'", TextView.class);
        disagreeTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.title_back_btn();
            }
        });
        target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        // agreeText has no field on the target, only a click method, so its view is kept here
        // alone.
        view = Utils.findRequiredView(source, R.id.agreeText, "method 'agreeText'");
        agreeTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.agreeText();
            }
        });
        view = Utils.findRequiredView(source, R.id.title_back_btn, "method 'title_back_btn'");
        titleBackBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.title_back_btn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeclarationActivity target = this.target;
        // A second unbind finds target null and throws instead of touching listeners that are
        // already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.disagreeText = null;
        target.title_text = null;
        target.webview = null;
        target.layout = null;

        disagreeTextView.setOnClickListener(null);
        disagreeTextView = null;
        agreeTextView.setOnClickListener(null);
        agreeTextView = null;
        titleBackBtnView.setOnClickListener(null);
        titleBackBtnView = null;
    }
}
