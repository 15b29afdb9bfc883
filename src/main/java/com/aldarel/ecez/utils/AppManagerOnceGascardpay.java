package com.aldarel.ecez.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 加油卡充值流程中的页面，充值完成后 exit() 一起关闭。
 */
public class AppManagerOnceGascardpay {
    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManagerOnceGascardpay instance;

    private AppManagerOnceGascardpay() {
    }

    public static synchronized AppManagerOnceGascardpay getInstance() {
        if (instance == null) {
            instance = new AppManagerOnceGascardpay();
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
