/*
 * Process-wide registry of live pages, guarded by the instance lock. Pages add and remove
 * themselves, and clear() finishes them from newest to oldest before emptying the list. The list
 * is static while the instance is created lazily, and since the list is private, every access goes
 * through the synchronized instance methods.
 */
package com.aldarel.ecez.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有打开的Activity（BaseActivity 在 onCreate 时加入，onDestroy 时移除）。
 * clear() 关闭全部已登记的页面，用于退出登录、退出程序。
 */
public class BaseAppManager {
    private static BaseAppManager instance = null;
    private static List<Activity> mActivities = new ArrayList<Activity>();

    private BaseAppManager() {
    }

    public static synchronized BaseAppManager getInstance() {
        if (instance == null) {
            instance = new BaseAppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 关闭所有页面并清空列表。之后才启动的页面（如刚 readyGo 的登录页）不受影响。
     */
    public synchronized void clear() {
        // Walking from the end finishes the newest page first, and removing the current entry
        // during finish() cannot shift entries that have not been visited yet.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i);
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is emptied explicitly, so finished pages are dropped even if their onDestroy
        // has not run yet.
        mActivities.clear();
    }
}
