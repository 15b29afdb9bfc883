/*
 * Builds AlertDialogs for the app's prompts through private helpers. builder() sets the optional
 * title and message, show1Btn adds one positive button, and show2Btn adds a negative (left) and a
 * positive (right) button, then colors them after showing. Most public methods are presets that
 * only choose texts and colors; the link and forced-update variants also make the dialog
 * non-cancelable. Because a button click also closes the dialog, a listener's dismiss() runs after
 * a click as well as after a cancel.
 */
package com.aldarel.ecez.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 公用的提示框：一个按钮、两个按钮（左边取消，右边确定）及其变形。
 * 标题或内容为空时不显示该项；提示框关闭时回调 listener 的 dismiss()。
 */
public class MyDialog {
    private static MyDialog myDialog;

    /**
     * Lazily created under the class lock. The object holds no per-dialog state, so one instance
     * serves every caller.
     */
    public static synchronized MyDialog getInstance() {
        if (myDialog == null) {
            myDialog = new MyDialog();
        }
        return myDialog;
    }

    /**
     * Listener for one-button dialogs: centerOnclick runs for the button, and dismiss runs
     * whenever the dialog closes.
     */
    public interface Dialog1Listener {
        void centerOnclick();

        void dismiss();
    }

    /**
     * Listener for two-button dialogs: leftOnclick maps to the negative button and rightOnclick to
     * the positive one.
     */
    public interface Dialog2Listener {
        void leftOnclick();

        void rightOnclick();

        void dismiss();
    }

    //强制更新：不能取消，没有dismiss回调
    public interface Dialog2Listener2 {
        void leftOnclick();

        void rightOnclick();
    }

    /**
     * 一个按钮（确定）
     */
    public void dialog1Btn(Context context, String title, String content, Dialog1Listener listener) {
        show1Btn(context, title, content, "确定", listener);
    }

    /**
     * 一个按钮，按钮文字自定义
     */
    public void dialog11Btn(Context context, String content, String btnText, Dialog1Listener listener) {
        // An empty title makes builder() skip setTitle, so this dialog shows only the message.
        show1Btn(context, "", content, btnText, listener);
    }

    /**
     * 两个按钮：左边取消，右边确定
     */
    public void dialog2Btn(Context context, String title, String content, Dialog2Listener listener) {
        show2Btn(context, title, content, "取消", 0, "确定", 0, listener);
    }

    /**
     * 两个按钮，按钮文字和颜色自定义
     */
    public void dialog2BtnDif(Context context, String title, String content, String leftText, int leftColor,
                              String rightText, int rightColor, Dialog2Listener listener) {
        show2Btn(context, title, content, leftText, leftColor, rightText, rightColor, listener);
    }

    /**
     * 同 dialog2BtnDif，内容里的《服务协议》《隐私政策》可以点击打开对应网页；不能取消，必须选择
     */
    public void dialog2BtnDifByUrl(Activity context, String title, String content, String leftText, int leftColor,
                                   String rightText, int rightColor, Dialog2Listener listener) {
        // The spans sit on a SpannableString over the same text, so indexes found in content line
        // up with span positions.
        SpannableString span = new SpannableString(content);
        setUrl(span, content, "《服务协议》", HttpConstant.SEVICE_URL);
        setUrl(span, content, "《隐私政策》", HttpConstant.PRIVATE_MATTER_URL);
        AlertDialog dialog = show2Btn(context, title, span, leftText, leftColor, rightText, rightColor, listener);
        // Applied after show() and still effective: back presses cannot close the dialog, so the
        // user must pick a button.
        dialog.setCancelable(false);
        // The message view exists only after the dialog is shown, hence the lookup after show2Btn;
        // a null result is skipped.
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        if (message != null) {
            // Without LinkMovementMethod the URLSpans are drawn, but tapping them does nothing.
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void setUrl(SpannableString span, String content, String text, String url) {
        // Marks every occurrence: each search restarts just past the previous match, so text
        // appearing twice gets two spans and absent text (indexOf returns -1) gets none.
        int start = content.indexOf(text);
        while (start >= 0) {
            span.setSpan(new URLSpan(url), start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = content.indexOf(text, start + text.length());
        }
    }

    /**
     * 强制更新：左边退出，右边更新，不能取消
     */
    public void dialog2BtnForcedUpdate(Context context, String title, String content, final Dialog2Listener2 listener) {
        // With setCancelable(false), the dialog closes only through a button, and no dismiss
        // listener is attached.
        AlertDialog.Builder builder = builder(context, title, content).setCancelable(false)
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.leftOnclick();
                    }
                })
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.rightOnclick();
                    }
                });
        builder.show();
    }

    /**
     * 余额不足：显示价格和余额，左边取消，右边去充值
     */
    public void dialogBalance(Activity context, String title, String price, String balance, Dialog2Listener listener) {
        // Price and balance appear on two lines of one message.
        show2Btn(context, title, price + "\n" + balance, "取消", 0, "去充值", 0, listener);
    }

    /**
     * 两个按钮，按钮文字自定义（如 重新输入 / 找回密码）
     */
    public void dialogBalence(Activity context, String title, String content, String leftText, String rightText,
                              Dialog2Listener listener) {
        show2Btn(context, title, content, leftText, 0, rightText, 0, listener);
    }

    /**
     * 选择燃气类型：左边LNG，右边CNG，current 为当前选中的类型
     */
    public void dialogBalancePay(String current, Activity context, Dialog2Listener listener) {
        show2Btn(context, "选择燃气类型", "当前：" + current, "LNG", 0, "CNG", 0, listener);
    }

    /**
     * 用自定义布局创建一个无标题的Dialog（不显示，由调用者show）
     */
    public Dialog getDialog(Activity context, View view) {
        Dialog dialog = new Dialog(context);
        // requestWindowFeature must run before setContentView; otherwise the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return dialog;
    }

    private AlertDialog.Builder builder(Context context, String title, CharSequence content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // TextUtils.isEmpty treats null and "" alike, so either value leaves the title or message
        // out.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(content)) {
            builder.setMessage(content);
        }
        return builder;
    }

    private void show1Btn(Context context, String title, String content, String btnText, final Dialog1Listener listener) {
        builder(context, title, content)
                .setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.centerOnclick();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        listener.dismiss();
                    }
                }).show();
    }

    private AlertDialog show2Btn(Context context, String title, CharSequence content, String leftText, int leftColor,
                                 String rightText, int rightColor, final Dialog2Listener listener) {
        AlertDialog dialog = builder(context, title, content)
                .setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.leftOnclick();
                    }
                })
                .setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.rightOnclick();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        listener.dismiss();
                    }
                }).show();
        // Buttons exist only after show(), which is why coloring happens here; a color of 0 keeps
        // the theme's default.
        if (leftColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(leftColor);
        }
        if (rightColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(rightColor);
        }
        // The shown dialog is returned so callers such as dialog2BtnDifByUrl can adjust it
        // further.
        return dialog;
    }
}
