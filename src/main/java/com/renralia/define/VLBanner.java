package com.renralia.define;

import com.onevcat.uniwebview.UniWebViewCustomViewActivitya;

import org.json.JSONArray;

public enum VLBanner {

    /** 通常 */
    NORMAL(1),
    /** NEW */
    NEW(2),
    /** OLD */
    OLD(3),
    /** POP */
    POP(4),
    /** ALERT */
    ALERT(5),
    /** EXTRA */
    EXTRA(7),
    /** MOVIE */
    MOVIE(UniWebViewCustomViewActivitya.A);

    /**
     * This id is what the banner arrays put into JSON.
     */
    private int id;

    private VLBanner(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    /**
     * 通常のバナー表示（"NEW"、"OLD"、"POP"）
     */
    public static JSONArray getHomeBannerArray() {
        // Order is NEW, OLD, POP, giving [2, 3, 4].
        JSONArray jArray = new JSONArray();
        jArray.put(NEW.getId());
        jArray.put(OLD.getId());
        jArray.put(POP.getId());
        return jArray;
    }

    /**
     * StorySelect画面用のバナー表示（１枚のみの表示）
     */
    public static JSONArray getStorySelectBannerArray() {
        // Always holds exactly one element, the MOVIE id.
        JSONArray jArray = new JSONArray();
        jArray.put(MOVIE.getId());
        return jArray;
    }

}
