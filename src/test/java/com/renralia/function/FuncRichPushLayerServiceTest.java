/*
 * Drives FuncRichPushLayerService through Robolectric and inspects the overlay views it adds to
 * the window manager. The tests cover what is saved from the start intent, when no overlay
 * appears, how the image is chosen, what the two buttons do, the cleanup on destroy, and the
 * rebuild on rotation. Overlays are read from Robolectric's ShadowWindowManagerImpl, which lists
 * the views that were added.
 */
package com.renralia.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.g.sinsn.StartActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FuncRichPushLayerServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ServiceController<FuncRichPushLayerService> start(String message, String body, String image) {
        // The extras use the same keys that FuncPreferences saves under: message, body_message and
        // img_name.
        Intent intent = new Intent(app, FuncRichPushLayerService.class)
                .putExtra("message", message).putExtra("body_message", body).putExtra("img_name", image);
        // create() and then startCommand(0, 1) deliver the intent to onStartCommand with start id
        // 1.
        return Robolectric.buildService(FuncRichPushLayerService.class, intent).create().startCommand(0, 1);
    }

    private List<View> overlays() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    private String text(String id) {
        // Finds the view by resource name inside the first overlay, the same way VLKoiApp resolves
        // ids.
        return ((TextView) overlays().get(0).findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()))).getText().toString();
    }

    private Bitmap image() {
        ImageView image = overlays().get(0).findViewById(app.getResources().getIdentifier("push_image", "id", app.getPackageName()));
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void startWithAllExtrasSavesThemAndShowsTheOverlay() {
        start("Sale", "Half price today", "app_icon");
        assertEquals("Sale", FuncPreferences.loadPushMessage(app));
        // One start gives exactly one overlay.
        assertEquals(1, overlays().size());
        assertEquals("Sale", text("header_text"));
        assertEquals("Half price today", text("body_text"));
    }

    @Test
    public void startMissingAnExtraAddsNothingThroughRestartRotationAndStop() {
        // The empty body counts as a missing extra, so no overlay is expected at any step below.
        ServiceController<FuncRichPushLayerService> service = start("Sale", "", "app_icon");
        // A sticky restart after the process is killed comes with no intent.
        service.get().onStartCommand(null, 0, 2);
        // setQualifiers switches the current resources to landscape, and onConfigurationChanged is
        // then called directly with that configuration.
        RuntimeEnvironment.setQualifiers("+land");
        service.get().onConfigurationChanged(app.getResources().getConfiguration());
        // Neither the first start, the restart without an intent nor the rotation has added an
        // overlay.
        assertTrue(overlays().isEmpty());
        service.destroy();
    }

    @Test
    public void imageFallsBackFromDrawableToFileToAppIcon() throws Exception {
        // A 3-pixel-wide PNG is written as private files named app_icon and banner. Its width
        // tells a decoded file apart from the drawable, which is expected to be 48 pixels wide.
        BufferedImage picture = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        for (String name : new String[] {"app_icon", "banner"}) {
            try (FileOutputStream out = app.openFileOutput(name, Context.MODE_PRIVATE)) {
                out.write(png.toByteArray());
            }
        }

        // The drawable of that name comes before the file of that name.
        ServiceController<FuncRichPushLayerService> service = start("Sale", "Half price today", "app_icon");
        // 48 wide, so the app_icon drawable was used and the file of the same name was ignored.
        assertEquals(48, image().getWidth());
        service.destroy();

        service = start("Sale", "Half price today", "banner");
        // 3 wide, so with no drawable named banner the private file was decoded.
        assertEquals(3, image().getWidth());
        service.destroy();

        start("Sale", "Half price today", "missing");
        // Neither a drawable nor a file is named missing, so the 48-pixel app icon is shown
        // instead.
        assertEquals(48, image().getWidth());
    }

    @Test
    public void startButtonOpensTheStartScreenAndBothButtonsStopTheService() {
        for (String button : new String[] {"start_button", "stop_button"}) {
            ServiceController<FuncRichPushLayerService> service = start("Sale", "Half price today", "app_icon");
            // Clicks the button inside the overlay, and idle() runs whatever the click posted to
            // the main looper.
            overlays().get(0).findViewById(app.getResources().getIdentifier(button, "id", app.getPackageName())).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Each button is expected to stop the service itself.
            assertEquals(FuncRichPushLayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
            service.destroy();
        }
        // Across both clicks only one activity start is queued, the start button's, so the next
        // read below is null.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
        // NEW_TASK is needed to start an activity from a service's context, and CLEAR_TOP closes
        // any activities above an existing StartActivity in that task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void destroyClearsThePushAndRemovesTheOverlay() {
        start("Sale", "Half price today", "app_icon").destroy();
        // After destroy all three values read back as the "" default, so each was removed or
        // emptied.
        assertEquals("", FuncPreferences.loadPushMessage(app));
        assertEquals("", FuncPreferences.loadPushMessageBody(app));
        assertEquals("", FuncPreferences.loadPushImage(app));
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void rotationRebuildsTheOverlayFromTheSavedPushInLandscape() {
        FuncRichPushLayerService service = start("Sale", "Half price today", "app_icon").get();
        // In portrait the root layout is vertical.
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) overlays().get(0)).getOrientation());

        RuntimeEnvironment.setQualifiers("+land");
        service.onConfigurationChanged(app.getResources().getConfiguration());

        // Still one overlay, so the portrait overlay was replaced rather than kept beside the new
        // one.
        assertEquals(1, overlays().size());
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) overlays().get(0)).getOrientation());
        // No new intent arrives on rotation, so these texts come from the saved push.
        assertEquals("Sale", text("header_text"));
        assertEquals("Half price today", text("body_text"));
    }
}
