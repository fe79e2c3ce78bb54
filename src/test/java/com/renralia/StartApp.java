/*
 * Starts the app in Robolectric as the home screen would, then prints the activity that was
 * launched and its first content view. Other tests reuse launch().
 */
package com.renralia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start example: launches the app as Android's launcher does and prints what is on screen.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** The launcher's intent for this app, started as an activity that is set up and on screen. */
    public static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // The manifest's launcher activity; with none declared the intent is null and getComponent
        // throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so the content view exists
        // when this returns.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // getChildAt(0) is the view the activity passed to setContentView.
        System.out.println("On screen: " + activity.getClass().getName()
                + ", content view: " + content.getChildAt(0).getClass().getName());
    }
}
