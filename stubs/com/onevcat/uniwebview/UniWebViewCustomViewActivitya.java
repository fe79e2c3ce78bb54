package com.onevcat.uniwebview;

/**
 * Stand-in for the class where the app hides its own constants. The real values are hidden and
 * are not decoded here: the fields stay unset and a() does nothing.
 */
public class UniWebViewCustomViewActivitya {

    public static int A, E, I, R;

    public static void a() {
    }
}
