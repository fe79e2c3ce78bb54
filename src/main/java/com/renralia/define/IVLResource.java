/*
 * Anything that names a resource which VLKoiApp resolves through getKey().
 */
package com.renralia.define;

/**
 * リソース参照の定義<br>
 * <p>
 * getKey() はリソース名
 * </p>
 */
public interface IVLResource {

    String getKey();
}
