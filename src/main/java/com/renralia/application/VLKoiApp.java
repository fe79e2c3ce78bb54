/*
 * Application that stores itself in a static field in onCreate and looks up resource ids by name
 * at run time. Every static method reads that field, so calling one before this Application's
 * onCreate fails with NullPointerException.
 */
package com.renralia.application;

import android.app.Application;

import com.renralia.define.IVLResource;

/**
 * アプリケーションクラス<br>
 * <p>
 * インスタンスを保持し、リソースを名前から引く
 * </p>
 */
public class VLKoiApp extends Application {

    private static VLKoiApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static VLKoiApp getContext() {
        return instance;
    }

    /** ストアの公開鍵（文字列リソース public_key） */
    public String getPublicKey() {
        // getIdentifier gives 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException.
        return getString(getIdentifier("public_key", "string"));
    }

    public static String getResourceString(IVLResource resource) {
        return instance.getString(getIdentifier(resource.getKey(), "string"));
    }

    public static int getResourceLayoutId(IVLResource resource) {
        return getIdentifier(resource.getKey(), "layout");
    }

    public static int getResourceId(IVLResource resource) {
        return getIdentifier(resource.getKey(), "id");
    }

    public static int getResourceDrawableId(IVLResource resource) {
        return getIdentifier(resource.getKey(), "drawable");
    }

    public static int getIdentifier(String key, String type) {
        // Looks only in this app's own package and gives 0 when no resource has that name and
        // type.
        return instance.getResources().getIdentifier(key, type, instance.getPackageName());
    }
}
