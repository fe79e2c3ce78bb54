/*
 * Checks that the manifest's launcher activity is StartActivity and that its content view is the
 * UnityPlayer set up by VLUnityActivity.create.
 */
package com.renralia.g.sinsn;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.renralia.StartApp;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void launcherStartsStartActivityShowingTheUnityView() throws Exception {
        Activity activity = StartApp.launch();

        assertTrue(activity instanceof StartActivity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the view passed to setContentView.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
    }
}
