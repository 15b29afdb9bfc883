/*
 * InputFilter that rejects an edit outright if any inserted char is flagged by
 * Constants_utils.isEmojiCharacter.
 */
package com.aldarel.ecez.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 禁止输入表情：输入内容中有表情字符时整段不输入
 */
public class EmojiFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only the inserted range start..end is checked; text already in dest is left alone.
        for (int i = start; i < end; i++) {
            if (Constants_utils.isEmojiCharacter(source.charAt(i))) {
                // Returning "" drops the whole inserted chunk, so pasting "ab" followed by an
                // emoji inserts nothing.
                return "";
            }
        }
        return null;
    }
}
