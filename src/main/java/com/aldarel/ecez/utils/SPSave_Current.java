/*
 * Lazily created singleton over its own private SharedPreferences file, separate from the
 * user-data file, for string values that must outlive logout; getSP returns an empty string for
 * missing keys.
 */
package com.aldarel.ecez.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存当前设备上的信息（上次登录的手机号 "mobile"、是否看过引导页 "isGuide"）。
 * 单独一个文件，退出登录清空用户数据时不受影响。
 */
public class SPSave_Current {
    private static final String FILE_NAME = "ecez_current.preferences";
    private static SPSave_Current spSave_current;
    private SharedPreferences sp;

    private SPSave_Current(Context context) {
        // The application context is kept so the singleton does not hold on to whichever activity
        // first asked for it.
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SPSave_Current getSPSave_Current(Context context) {
        if (spSave_current == null) {
            spSave_current = new SPSave_Current(context);
        }
        return spSave_current;
    }

    public void setSP(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    /**
     * 没有存过时返回 ""
     */
    public String getSP(String key) {
        return sp.getString(key, "");
    }
}
