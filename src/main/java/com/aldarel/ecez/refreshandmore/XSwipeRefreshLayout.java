/*
 * Adds no behavior to SwipeRefreshLayout; the two constructors cover creation in code and
 * inflation from XML, which needs the AttributeSet form.
 */
package com.aldarel.ecez.refreshandmore;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新（布局里使用）
 */
public class XSwipeRefreshLayout extends SwipeRefreshLayout {

    public XSwipeRefreshLayout(Context context) {
        super(context);
    }

    public XSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
