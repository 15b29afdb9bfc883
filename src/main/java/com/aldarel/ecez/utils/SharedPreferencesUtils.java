/*
 * Static helpers that read and write string, int and boolean values in two SharedPreferences files
 * through the application instance: one for per-user data and one public file used by the methods
 * whose names start with public. Each call fetches the file by name again and writes with commit,
 * so the write finishes on the calling thread before the method returns.
 */
package com.aldarel.ecez.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldarel.ecez.MyApplication;

/**
 * SharedPreferences 存取工具。
 * 用户数据存在 ApiConstants.Paths.PREFERENCE_FILE_NAME 文件中，退出登录时由 Constants_utils.clearUserInfo() 清空；
 * public 开头的方法存在公共文件中（城市、搜索历史、首次安装等），退出登录后仍然保留。
 * Context 取自 MyApplication.getInstance()，所以要在 Application.onCreate 之后使用。
 */
public class SharedPreferencesUtils {
    private static final String PUBLIC_FILE_NAME = "ecez_public.preferences";

    //用户数据
    public static SharedPreferences getSharedPreferences() {
        return MyApplication.getInstance().getSharedPreferences(ApiConstants.Paths.PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
    }

    //公共数据
    private static SharedPreferences getPublicSharedPreferences() {
        return MyApplication.getInstance().getSharedPreferences(PUBLIC_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putShareData(String key, String value) {
        getSharedPreferences().edit().putString(key, value).commit();
    }

    /**
     * 没有存过时返回 ""
     */
    public static String getShareData(String key) {
        return getSharedPreferences().getString(key, "");
    }

    public static void putIntShareData(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).commit();
    }

    public static int getIntShareData(String key) {
        // A missing key reads as 0, so a stored 0 and an absent value look the same to callers.
        return getSharedPreferences().getInt(key, 0);
    }

    public static void putBooleanShareData(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).commit();
    }

    public static boolean getBooleanShareData(String key) {
        // Missing keys read as false; use the overload below when another default is needed.
        return getSharedPreferences().getBoolean(key, false);
    }

    public static boolean getBooleanShareData(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public static void publicputShareData(String key, String value) {
        getPublicSharedPreferences().edit().putString(key, value).commit();
    }

    public static String publicgetShareData(String key) {
        // Same empty-string default as getShareData, but read from the public file, so the value
        // survives clearing of the user file.
        return getPublicSharedPreferences().getString(key, "");
    }

    public static void publicputIntShareData(String key, int value) {
        getPublicSharedPreferences().edit().putInt(key, value).commit();
    }

    public static int publicgetIntShareData(String key) {
        return getPublicSharedPreferences().getInt(key, 0);
    }
}
