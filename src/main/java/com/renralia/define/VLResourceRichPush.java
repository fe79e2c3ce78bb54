/*
 * Names of the rich push layouts, views and images, each resolved by its constant name in lower
 * case, e.g. START_BUTTON gives start_button.
 */
package com.renralia.define;

import com.renralia.util.VLStringUtil;

/**
 * リッチプッシュのリソース定義（キーは列挙定数名の小文字）
 */
public enum VLResourceRichPush implements IVLResource {

    RICHED_PUSH_INFORMATION,
    RICHED_PUSH_INFORMATION_LAND,
    START_BUTTON,
    STOP_BUTTON,
    HEADER_TEXT,
    BODY_TEXT,
    PUSH_IMAGE,
    APP_ICON;

    public String getKey() {
        return VLStringUtil.toLowerCase(name());
    }
}
