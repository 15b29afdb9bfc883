package com.aldarel.ecez.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 新增收货地址流程中的页面，地址保存后 exit() 一起关闭。
 */
public class AppManagerAddAddr {
    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManagerAddAddr instance;

    private AppManagerAddAddr() {
    }

    public static synchronized AppManagerAddAddr getInstance() {
        if (instance == null) {
            instance = new AppManagerAddAddr();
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
