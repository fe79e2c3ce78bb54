/*
 * Wraps org.json's JSONObject so that parse errors become the unchecked VLRuntimeException and
 * missing keys read as null.
 */
package com.renralia.dto;

import com.renralia.define.VLUnityParam;
import com.renralia.exception.VLRuntimeException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject のラッパー
 */
public class VLJSONObject {

    private final JSONObject json;

    private VLJSONObject(JSONObject json) {
        this.json = json;
    }

    /**
     * @throws VLRuntimeException JSON として読めない場合
     */
    public static VLJSONObject create(String source) {
        try {
            // new JSONObject throws JSONException on text that is not a JSON object, e.g. "[1]" or
            // "abc".
            return new VLJSONObject(new JSONObject(source));
        } catch (JSONException e) {
            throw new VLRuntimeException(e);
        }
    }

    public String getString(VLUnityParam param) {
        return getString(param.getParam());
    }

    /** キーが無い場合は null */
    public String getString(String key) {
        // A number or boolean value comes back as its text, e.g. 5 gives "5".
        return json.optString(key, null);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
