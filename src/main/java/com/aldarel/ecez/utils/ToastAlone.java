/*
 * Keeps one static Toast and cancels it before showing a new one, so rapid messages replace each
 * other.
 */
package com.aldarel.ecez.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * 同一时间只显示一个Toast：新的提示替换正在显示的那个，不排队。
 */
public class ToastAlone {
    private static Toast toast = null;

    /**
     * @param duration Toast.LENGTH_SHORT / Toast.LENGTH_LONG（Constants_utils.times）
     */
    public static void showToast(Activity activity, String msg, int duration) {
        if (activity == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // Built on the application context, so the stored Toast does not keep the activity alive.
        toast = Toast.makeText(activity.getApplicationContext(), msg, duration);
        toast.show();
    }
}
