/*
 * Base class for the flow stacks. Pages push themselves with addActivity and drop out with
 * removeActivity, and exit() finishes whatever is left, newest first. Each subclass singleton owns
 * a separate stack instance, so the flows do not interfere with each other.
 */
package com.aldarel.ecez.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 一个流程中打开的页面（AppManagerAddAddr、AppManagerOneOrder、AppManagerOnceGascardpay、AppManagerForcedUpdate
 * 各管一个流程），流程结束时 exit() 一起关闭。
 */
public class AppManagerStack {
    protected Stack<Activity> activityStack = new Stack<Activity>();

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first entry equal to the argument; a page that is not in the stack is
        // ignored.
        activityStack.remove(activity);
    }

    /**
     * 关闭栈中所有页面并清空
     */
    public void exit() {
        while (!activityStack.isEmpty()) {
            // Popping drains the stack even for entries that are null or already finishing, so
            // exit() always leaves it empty; the checks only decide whether finish() is called.
            Activity activity = activityStack.pop();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
