package com.aldarel.ecez.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 积分商品下单流程中的页面（商品详情、确认订单），下单成功后 exit() 一起关闭。
 */
public class AppManagerOneOrder {
    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManagerOneOrder instance;

    private AppManagerOneOrder() {
    }

    public static synchronized AppManagerOneOrder getInstance() {
        if (instance == null) {
            instance = new AppManagerOneOrder();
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
