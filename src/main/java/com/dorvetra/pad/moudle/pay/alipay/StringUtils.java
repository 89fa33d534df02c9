package com.dorvetra.pad.moudle.pay.alipay;

/**
 * String helpers for reading Alipay answers.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * The text between the first open and the first close after it, without either of them. For
     * example ("{\"a\":{\"b\":1}}", "\"a\":", "}") gives "{\"b\":1". Null when any argument is null
     * or either delimiter is not found.
     */
    public static String substringBetween(String str, String open, String close) {
        if (str == null || open == null || close == null) {
            return null;
        }
        int start = str.indexOf(open);
        if (start != -1) {
            int end = str.indexOf(close, start + open.length());
            if (end != -1) {
                return str.substring(start + open.length(), end);
            }
        }
        return null;
    }
}
