/*
 * Converts dp to pixels using the display density, rounded to the nearest pixel.
 */
package com.aldarel.ecez.utils;

import android.content.Context;

/**
 * dp 和 px 转换
 */
public class DensityUtils {
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values: 10 dp at density 2.75 is 27.5,
        // which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
