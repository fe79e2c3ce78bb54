/*
 * Tests the billing screen end to end. Each test starts VLBillingActivity with the JSON Unity
 * would send and lets the billing helper and a local confirm server answer. It then checks the
 * single call sent back to Unity, as read from the log tag Unity. tearDown turns the helper's
 * static paid flag off again, so every test starts with an unpaid store.
 */
package com.renralia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.renralia.billing.IabHelper;
import com.renralia.billing.Purchase;
import com.renralia.define.VLUnityParam;
import com.renralia.preference.VLBillingPref;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.ConfirmServer;

@RunWith(RobolectricTestRunner.class)
public class VLBillingActivityTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = ConfirmServer.start(0);
        // Runs AsyncTask work at once on the calling thread, so the confirm request has finished
        // when the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        IabHelper.setPaid(false);
        // stop(0) closes the server without waiting for exchanges still open.
        server.stop(0);
    }

    /** Starts billing as Unity does, and returns what Unity was told. */
    private String buy(String productNumber, String url) throws Exception {
        // The keys are the lower-case VLUnityParam names that the activity reads.
        JSONObject fromUnity = new JSONObject()
                .put("dlap_uid", "user-1")
                .put("product_number", productNumber)
                .put("return_object_name", "Shop")
                .put("return_method_name", "OnBilling")
                .put("screen_name", "shop")
                .put("url", url);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VLBillingActivity.class)
                .putExtra(VLUnityParam.PUT_EXTRA_UNITY_DATA.getParam(), fromUnity.toString());
        VLBillingActivity activity = Robolectric.buildActivity(VLBillingActivity.class, intent).setup().get();
        // Runs callbacks posted to the main thread, such as an AsyncTask's onPostExecute, before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Once billing has ended, the return target and the order id are expected to be cleared,
        // so the next run starts fresh.
        assertNull(VLBillingPref.getReturnObjectName());
        assertNull(VLBillingPref.getOrdeId());
        // The first line under the tag Unity is the call sent back, in the form
        // Object.Method(result).
        return ShadowLog.getLogsForTag("Unity").get(0).msg;
    }

    /** An owned, unconsumed purchase of the item, as an earlier paid run would leave it. */
    private Purchase ownedPurchase(String sku) {
        // The helper records a purchase only while paid is true, and paid is turned off again at
        // once, so the run under test meets an unpaid store that still owns this purchase.
        IabHelper.setPaid(true);
        // A one-element array, because the lambda cannot assign a local variable.
        Purchase[] owned = new Purchase[1];
        // A null activity is accepted here because the helper never uses it.
        new IabHelper(RuntimeEnvironment.getApplication(), "")
                .launchPurchaseFlow(null, sku, 0, (result, purchase) -> owned[0] = purchase);
        IabHelper.setPaid(false);
        return owned[0];
    }

    @Test
    public void unpaidPurchaseIsCancelledAndUnityToldFalse() throws Exception {
        assertEquals("Shop.OnBilling(false)", buy("gem_100", ConfirmServer.url(server)));
    }

    @Test
    public void paidPurchaseIsConsumedConfirmedAndUnityToldTrue() throws Exception {
        IabHelper.setPaid(true);
        assertEquals("Shop.OnBilling(true)", buy("gem_100", ConfirmServer.url(server)));
    }

    @Test
    public void ownedPurchaseIsRecoveredWithEmptyOrNoProductNumber() throws Exception {
        // put with a null value removes the key, so the second pass sends no product_number at
        // all, while the first sends an empty one.
        for (String productNumber : new String[] {"", null}) {
            Purchase purchase = ownedPurchase("gem_500");
            // The stored order id matches the owned purchase's orderId, which is the case this
            // test expects the server to confirm.
            VLBillingPref.setOrderId(new JSONObject(purchase.getOriginalJson()).getString("orderId"));
            VLBillingPref.setReceiptData(purchase.getOriginalJson());
            // Clearing the logs makes get(0) in buy read this pass's call, not the one from the
            // previous pass.
            ShadowLog.reset();

            assertEquals("Shop.OnBilling(true)", buy(productNumber, ConfirmServer.url(server)));
        }
    }

    @Test
    public void unconfirmedReceiptTellsUnityFalse() throws Exception {
        Purchase purchase = ownedPurchase("gem_900");
        // This order id differs from the receipt's orderId, and the test expects the server to
        // refuse it.
        VLBillingPref.setOrderId("another-order");
        VLBillingPref.setReceiptData(purchase.getOriginalJson());
        assertEquals("Shop.OnBilling(false)", buy("", ConfirmServer.url(server)));

        // No server listening: the I/O error is not confirmed either.
        String url = ConfirmServer.url(server);
        server.stop(0);
        ShadowLog.reset();
        // The matching order id is stored again, so only the stopped server can make this pass
        // fail.
        VLBillingPref.setOrderId(new JSONObject(purchase.getOriginalJson()).getString("orderId"));
        VLBillingPref.setReceiptData(purchase.getOriginalJson());
        assertEquals("Shop.OnBilling(false)", buy("", url));
    }
}
