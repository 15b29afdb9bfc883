/*
 * CountDownTimer that turns the send-code button into a countdown label: onTick disables it and
 * shows the seconds left, and onFinish restores the text captured in the constructor and
 * re-enables it. Nothing happens until the caller invokes start().
 */
package com.aldarel.ecez.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 发送验证码的倒计时：倒计时中按钮不可点，显示剩余秒数，结束后恢复原来的文字
 */
public class MyCountUtil extends CountDownTimer {
    private TextView textView;
    private CharSequence text;

    /**
     * @param millisInFuture    倒计时总时长（毫秒）
     * @param countDownInterval 间隔（毫秒）
     * @param textView          发送验证码按钮
     */
    public MyCountUtil(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        // Captured before any tick changes the label, so onFinish can put the original text back.
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Integer division truncates: 59,999 ms left shows 59.
        textView.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        textView.setText(text);
        textView.setEnabled(true);
    }
}
