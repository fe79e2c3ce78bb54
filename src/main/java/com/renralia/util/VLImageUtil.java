/*
 * Decodes bitmaps either from app drawables looked up by name or from raw image bytes.
 */
package com.renralia.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renralia.application.VLKoiApp;

/**
 * 画像ユーティリティ
 */
public class VLImageUtil {

    private VLImageUtil() {
    }

    /**
     * アプリの drawable を名前から読み込む
     *
     * @throws Resources.NotFoundException その名前の drawable が無い場合
     */
    public static Bitmap getBitmapFromActivity(String name) {
        int drawableId = VLKoiApp.getIdentifier(name, "drawable");
        // getIdentifier gives 0 for an unknown name; this check turns that into a
        // NotFoundException that names the image.
        if (drawableId == 0) {
            throw new Resources.NotFoundException(name);
        }
        return getBitmap(drawableId);
    }

    public static Bitmap getBitmapFromByte(byte[] data) {
        // BitmapFactory returns null when the bytes are not a decodable image, and a null array
        // throws NullPointerException at data.length.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static Bitmap getBitmap(int drawableId) {
        return BitmapFactory.decodeResource(VLKoiApp.getContext().getResources(), drawableId);
    }
}
