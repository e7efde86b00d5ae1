package com.mm.android.commonlib.util;

/**
 * Input filters of ClearEditText.
 */
public class Utils {
    /** Keeps the characters a password may hold: visible ASCII (no Chinese, no spaces). */
    public static String strPwdFilter(String str) {
        return str.replaceAll("[^\\x21-\\x7E]", "");
    }

    /** Drops symbols: keeps letters (Chinese too), digits, '_' and '-'. */
    public static String strFilter(String str) {
        return str.replaceAll("[^\\p{L}\\p{N}_\\-]", "");
    }
}
