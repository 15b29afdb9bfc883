/*
 * Eagerly created singleton stack of the pages to finish when a forced update is declined, with
 * access to its top page.
 */
package com.aldarel.ecez.utils;

import android.app.Activity;

/**
 * 强制更新时要关闭的页面（首页、登录、设置、关于我们）。拒绝强制更新时 exit() 把它们全部关闭；getActivity() 取最后加入的页面，没有时为 null。
 */
public class AppManagerForcedUpdate extends AppManagerStack {
    private static AppManagerForcedUpdate instance = new AppManagerForcedUpdate();

    private AppManagerForcedUpdate() {
    }

    public static AppManagerForcedUpdate getInstance() {
        return instance;
    }

    /**
     * 最后加入的页面，没有时返回 null
     */
    public Activity getActivity() {
        // The emptiness check comes first because Stack.lastElement() throws
        // NoSuchElementException on an empty stack.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
