/*
 * Joins its arguments into one debug line under the tag VLKoi and logs the method or class being
 * entered or left.
 */
package com.renralia.util;

import android.util.Log;

/**
 * デバッグログ出力
 */
public class VLLogUtil {

    private static final String TAG = "VLKoi";

    private VLLogUtil() {
    }

    /** 引数を連結して一行で出力する */
    public static void logD(String... messages) {
        StringBuilder builder = new StringBuilder();
        for (String message : messages) {
            builder.append(message);
        }
        Log.d(TAG, builder.toString());
    }

    public static void logMethodStart() {
        // Index 0 of the stack trace is this method, where the Throwable is made, so index 1 is
        // its caller.
        logD("start : ", new Throwable().getStackTrace()[1].getMethodName());
    }

    public static void logMethodStart(Object object) {
        logD("start : ", object.getClass().getName());
    }

    public static void logMethodEnd(Object object) {
        logD("end : ", object.getClass().getName());
    }
}
