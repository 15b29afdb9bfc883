/*
 * Types keys one at a time into an EditText whose only filter is CashierInputFilter and checks the
 * resulting text. A third decimal digit is dropped, a leading point becomes 0., and a second
 * leading zero is refused.
 */
package com.aldarel.ecez.utils;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * 金额输入框只接受#.##：小数点后第三位输不进去，先输小数点补成"0."
 */
@RunWith(RobolectricTestRunner.class)
public class CashierInputFilterTest {

    private String type(String keys) {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setFilters(new InputFilter[]{new CashierInputFilter()});
        // Appending one char at a time runs the filter once per keystroke, as typing does; for
        // example, 12.345 stops at 12.34 when the 5 is refused.
        for (char c : keys.toCharArray()) {
            editText.getText().append(c);
        }
        return editText.getText().toString();
    }

    @Test
    public void moneyKeepsTwoDecimals() {
        assertEquals("12.34", type("12.345"));
        assertEquals("0.5", type(".5"));
        assertEquals("0", type("00"));
    }
}
