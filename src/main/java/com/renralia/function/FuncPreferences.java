/*
 * Saves and loads the rich push message, body and image name in the private preferences file
 * rich_push, one string key each. Every load gives an empty string for a key that was never saved,
 * so callers test for "" rather than null.
 */
package com.renralia.function;

import android.content.Context;

/**
 * リッチプッシュ情報のプリファレンス保存・読み出し
 */
public class FuncPreferences {

    private static final String PREFERENCE_NAME = "rich_push";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_BODY_MESSAGE = "body_message";
    private static final String KEY_IMAGE = "img_name";

    private FuncPreferences() {
    }

    public static void savePushMessage(Context context, String message) {
        save(context, KEY_MESSAGE, message);
    }

    public static void savePushMessageBody(Context context, String bodyMessage) {
        save(context, KEY_BODY_MESSAGE, bodyMessage);
    }

    public static void savePushImage(Context context, String imageName) {
        save(context, KEY_IMAGE, imageName);
    }

    public static String loadPushMessage(Context context) {
        return load(context, KEY_MESSAGE);
    }

    public static String loadPushMessageBody(Context context) {
        return load(context, KEY_BODY_MESSAGE);
    }

    public static String loadPushImage(Context context) {
        return load(context, KEY_IMAGE);
    }

    private static void save(Context context, String key, String value) {
        // Saving null removes the key, so a later load gives "" again. apply() writes to disk in
        // the background, but a load made right after already sees the new value in memory.
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    private static String load(Context context, String key) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
