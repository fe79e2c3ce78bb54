/*
 * Keys read from the JSON that Unity sends, each the constant name in lower case, e.g. DLAP_UID
 * gives dlap_uid.
 */
package com.renralia.define;

import com.renralia.util.VLStringUtil;

/**
 * Unity から受け取るパラメータ名（列挙定数名の小文字）
 */
public enum VLUnityParam {

    PUT_EXTRA_UNITY_DATA,
    DLAP_UID,
    PRODUCT_NUMBER,
    RETURN_OBJECT_NAME,
    RETURN_METHOD_NAME,
    SCREEN_NAME,
    URL;

    public String getParam() {
        return VLStringUtil.toLowerCase(name());
    }
}
