// Stand-in for TimeSelector's text helper (org.feezu.liuli.timeselector.Utils).
package org.feezu.liuli.timeselector.Utils;

public class TextUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
