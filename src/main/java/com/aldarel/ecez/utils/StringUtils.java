/*
 * Helpers for the first character of a name and for an ASCII letter or digit at the start.
 */
package com.aldarel.ecez.utils;

import android.text.TextUtils;

/**
 * 字符串工具（城市列表按首字母排序、检索）
 */
public class StringUtils {
    /**
     * 第一个字符
     */
    public static char getNameFristToChar(String name) {
        // Needs a non-empty string; charAt(0) throws otherwise.
        return name.charAt(0);
    }

    /**
     * 第一个字符（字符串）
     */
    public static String getNameFristToString(String name) {
        return TextUtils.isEmpty(name) ? "" : name.substring(0, 1);
    }

    /**
     * 是否以字母或数字开头
     */
    public static boolean isText(String str) {
        // The < 128 test excludes non-ASCII letters that isLetterOrDigit accepts, such as Chinese
        // characters.
        return !TextUtils.isEmpty(str) && Character.isLetterOrDigit(str.charAt(0)) && str.charAt(0) < 128;
    }
}
