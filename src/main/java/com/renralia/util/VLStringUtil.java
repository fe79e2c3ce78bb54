/*
 * String helpers. Lower-casing uses English rules, so enum names give the same keys under every
 * device locale, e.g. "I" stays "i" even in Turkish.
 */
package com.renralia.util;

import java.util.Locale;

/**
 * 文字列ユーティリティ
 */
public class VLStringUtil {

    private VLStringUtil() {
    }

    /** true / false を "true" / "false" にする */
    public static String convertBooleanToString(boolean value) {
        return String.valueOf(value);
    }

    public static String toLowerCase(String value) {
        return value.toLowerCase(Locale.ENGLISH);
    }
}
