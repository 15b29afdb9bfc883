package com.aldarel.ecez.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 强制更新时要关闭的页面（首页、登录、设置、关于我们）。拒绝强制更新时 exit() 把它们全部关闭；getActivity() 取最后加入的页面，没有时为 null。
 */
public class AppManagerForcedUpdate {
    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManagerForcedUpdate instance;

    private AppManagerForcedUpdate() {
    }

    public static synchronized AppManagerForcedUpdate getInstance() {
        if (instance == null) {
            instance = new AppManagerForcedUpdate();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 最后加入的页面，没有时返回 null
     */
    public Activity getActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 关闭栈中所有页面并清空
     */
    public void exit() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
