/*
 * Checks that VLView finds a view by its exact lower-case name, with unknown names giving null.
 * Also checks that BILLING's intent targets VLBillingActivity and which activity class each of
 * START, BILLING and UNITY maps to.
 */
package com.renralia.define;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renralia.activity.VLBillingActivity;
import com.renralia.activity.VLUnityActivity;
import com.renralia.g.sinsn.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VLViewTest {

    @Test
    public void viewsAreFoundByLowerCaseNameAndNameTheirClasses() {
        assertEquals(VLView.BILLING, VLView.getActivityByName("billing"));
        // Upper case finds nothing, so the lookup is case-sensitive.
        assertNull(VLView.getActivityByName("BILLING"));
        assertNull(VLView.getActivityByName("unknown"));

        assertEquals(VLBillingActivity.class.getName(), VLView.BILLING.getIntent().getComponent().getClassName());

        assertEquals(StartActivity.class, VLView.START.getViewClassByName());
        assertEquals(VLBillingActivity.class, VLView.BILLING.getViewClassByName());
        assertEquals(VLUnityActivity.class, VLView.UNITY.getViewClassByName());
    }
}
