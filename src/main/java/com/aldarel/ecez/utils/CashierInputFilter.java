/*
 * Money-field InputFilter that rebuilds the text as it would look after the edit and accepts the
 * edit only if the whole result matches MONEY.
 */
package com.aldarel.ecez.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 金额输入框：只能输入#.##格式的金额，小数点后最多两位，不能以多个0开头；
 * 先输入小数点时自动补成"0."
 */
public class CashierInputFilter implements InputFilter {
    /**
     * The integer part is a single 0 or starts with 1–9, and an optional point may carry zero to
     * two digits, so "12." and "0.5" pass while "012" and "1.234" fail.
     */
    private static final Pattern MONEY = Pattern.compile("^(0|[1-9][0-9]*)(\\.[0-9]{0,2})?$");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        // Splices the replacement into the current text: dest "12" with "3" typed at the end gives
        // "123".
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        // Null keeps the edit as typed; an empty result is let through so the field can be
        // cleared.
        if (result.length() == 0 || MONEY.matcher(result).matches()) {
            return null;
        }
        // This applies only to a point typed into an empty field: "." alone fails MONEY, so "0."
        // is inserted instead.
        if (".".equals(input) && dest.length() == 0) {
            return "0.";
        }
        // Returning "" drops the whole inserted text, such as a third decimal digit or a "5" typed
        // after a leading "0".
        return "";
    }
}
