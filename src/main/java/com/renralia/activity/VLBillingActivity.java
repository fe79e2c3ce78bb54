package com.renralia.activity;

import android.content.Intent;
import android.os.Bundle;

import com.onevcat.uniwebview.UniWebViewCustomViewActivitya;
import com.unity3d.player.UnityPlayer;
import com.renralia.activity.task.VLBillingConfirmTask;
import com.renralia.application.VLKoiApp;
import com.renralia.billing.IabHelper;
import com.renralia.billing.IabResult;
import com.renralia.billing.Inventory;
import com.renralia.billing.Purchase;
import com.renralia.define.VLUnityParam;
import com.renralia.dto.VLJSONObject;
import com.renralia.preference.VLBillingPref;
import com.renralia.preference.VLCgiPref;
import com.renralia.preference.VLUserPref;
import com.renralia.util.VLLogUtil;
import com.renralia.util.VLStringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 課金リクエストアクティビティ<br>
 */
public class VLBillingActivity extends AbstractVLActivity {

   /**
    * Request code for the purchase flow; onActivityResult passes every result to the helper, which
    * matches it against this value to find mPurchaseFinishedListener.
    */
   private static final int RC_REQUEST = 10001;

   /**
    * Set to null in destroy(); each async callback checks it so results arriving after destroy are
    * dropped.
    */
   private IabHelper mHelper;

   private String screenName;

   /**
    * Runs after setup succeeds. A failed query reports false to Unity; otherwise the purchase step
    * starts.
    */
   private IabHelper.QueryInventoryFinishedListener mGotInventoryListener =
         new IabHelper.QueryInventoryFinishedListener() {
            public void onQueryInventoryFinished(IabResult result,
                                                 Inventory inventory) {
               VLLogUtil.logMethodStart(this);
               if (result.isFailure()) {
                  billingBack(false);
               }
               else {
                  inventory.hasPurchase(VLBillingPref.getProductNumber());

                  requestPurchase();

                  VLLogUtil.logMethodEnd(this);
               }
            }
         };

   /**
    * Runs after a purchase is consumed. Unity only hears success through VLBillingConfirmTask;
    * every other outcome reports false.
    */
   private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
         new IabHelper.OnConsumeFinishedListener() {
            public void onConsumeFinished(Purchase purchase, IabResult result) {
               VLLogUtil.logD("onConsumeFinished start");
               VLLogUtil.logMethodStart(this);
               if (result.isSuccess()) {
                  // The stored value is the purchase response written in
                  // mPurchaseFinishedListener. 0 is the billing OK code, so ALREADY_OWNED (also
                  // consumed) ends here as a failure.
                  if (Integer.parseInt(VLBillingPref.getPurchaseResponse()) == 0) {
                     VLLogUtil.logD("Consume Success");
                     new VLBillingConfirmTask(VLBillingActivity.this).execute();
                  }
                  else {
                     VLLogUtil.logD("Consume miss");
                     billingBack(false);
                  }
               }
               else {
                  VLLogUtil.logD("Consume miss");
                  billingBack(false);
               }
               VLLogUtil.logD("onConsumeFinished end");
            }
         };

   /**
    * Called by the helper from onActivityResult once the purchase screen returns.
    */
   private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener =
         new IabHelper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(IabResult result,
                                              Purchase purchase) {
               VLLogUtil.logD("onIabPurchaseFinished start");
               VLLogUtil.logMethodStart(this);
               // The activity was destroyed while the purchase screen was open, so nothing is left
               // to report to.
               if (mHelper == null) {
                  return;
               }
               else if (purchase == null) {
                  billingBack(false);
               }
               else {

                  // The order id and full receipt JSON go to VLBillingPref before consuming, so
                  // the confirm task can read them.
                  VLJSONObject svrToSvrPurchaseData =
                        VLJSONObject.create(purchase.getOriginalJson());
                  String orderId = svrToSvrPurchaseData.getString("orderId");

                  VLBillingPref.setOrderId(orderId);
                  VLBillingPref
                        .setReceiptData(purchase.getOriginalJson());

                  VLBillingPref.setPurchaseResponse(String
                        .valueOf(result.getResponse()));

                  int responseCode = result.getResponse();
                  if (responseCode == IabHelper.BILLING_RESPONSE_RESULT_OK
                        && purchase != null) {
                     VLLogUtil
                           .logD("IabHelper.BILLING_RESPONSE_RESULT_OK");

                     // OK and ALREADY_OWNED are both consumed. An owned, unconsumed item blocks
                     // buying the same product again.
                     mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                  }
                  else if (responseCode == IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED
                        && purchase != null) {
                     VLLogUtil.logD("IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED");
                     mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                  }
                  else {
                     billingBack(false);
                  }

                  VLLogUtil.logMethodEnd(this);
                  VLLogUtil.logD("onIabPurchaseFinished end");

               }
            }
         };

   static {
      UniWebViewCustomViewActivitya.a();
   }

   /**
    * Used when no product number was given: an owned, unconsumed purchase is sent to the confirm
    * task instead of a new purchase.
    */
   private IabHelper.QueryInventoryFinishedListener createGotInventoryListenerCheckProductId() {
      IabHelper.QueryInventoryFinishedListener mGotInventoryListenerCheckProductId =
            new IabHelper.QueryInventoryFinishedListener() {

               @Override
               public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                  VLLogUtil.logD("onQueryInventoryFinished start");
                  if (result.isFailure()) {
                     return;
                  }
                  // アイテム購入履歴(未消化)を取得
                  List<String> productIds = inv.getAllOwnedSkus();
                  // Only the first owned SKU with a purchase record counts, so the confirm task
                  // runs at most once.
                  boolean consumeItem = false;

                  for (String productId : productIds) {
                     VLLogUtil
                           .logD("onQueryInventoryFinished Loop In");
                     // 未消化の購入物のみ抽出
                     Purchase purchase = inv.getPurchase(productId);
                     if (purchase != null) {
                        purchase.getOriginalJson();
                        consumeItem = true;
                        break;
                     }
                  }

                  if (consumeItem) {
                     VLLogUtil.logD("onQueryInventoryFinished consumeItem true");
                     new VLBillingConfirmTask(VLBillingActivity.this)
                     .execute();
                  }

                  VLLogUtil.logD("onQueryInventoryFinished end");
               }

            };
      return mGotInventoryListenerCheckProductId;
   }

   /**
    * Chooses between recovering an earlier unconsumed purchase (no product number) and starting a
    * new purchase.
    */
   private void requestPurchase() {
      if (VLBillingPref.getProductNumber() == null
            || "".equals(VLBillingPref.getProductNumber())) {
         // ProductNumber nullのときは、端末＿AppInfoから
         // 購入時に利用した productId を取得する
         IabHelper.QueryInventoryFinishedListener gotInventoryListenerCheckProductId =
               createGotInventoryListenerCheckProductId();

         // true also fetches item details along with the owned purchases.
         mHelper.queryInventoryAsync(true, gotInventoryListenerCheckProductId);
      }
      else {
         mHelper.launchPurchaseFlow(this,
               VLBillingPref.getProductNumber(), RC_REQUEST,
               mPurchaseFinishedListener);
      }

   }

   /**
    * {@link VLBillingActivity}から返却処理を行う.<br>
    * 
    * @param isSucceeded true : 成功, false : 失敗
    */
   public void billingBack(boolean isSucceeded) {

      // Return target names must be read before clear() below, which wipes them.
      VLLogUtil.logD("returnObject : ",
            VLBillingPref.getReturnObjectName());
      VLLogUtil.logD("returnMethod : ",
            VLBillingPref.getReturnMethodName());
      // Sends "true"/"false" (via convertBooleanToString) to the Unity object and method named in
      // create().
      UnityPlayer.UnitySendMessage(
            VLBillingPref.getReturnObjectName(),
            VLBillingPref.getReturnMethodName(),
            VLStringUtil.convertBooleanToString(isSucceeded));

      // Clears all billing state so the next activity start does not pick up this order's values.
      VLBillingPref.clear();
      finish();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void create(Bundle bundle) {

      // All parameters come as one JSON string in the Unity extra and are copied to preferences,
      // where the listeners and confirm task read them.
      Intent intent = getIntent();
      VLJSONObject fromUnity = VLJSONObject.create(intent
            .getStringExtra(VLUnityParam.PUT_EXTRA_UNITY_DATA.getParam()));
      VLLogUtil.logD("FromUnity : " + fromUnity.toString());

      VLUserPref.setDlapUid(fromUnity.getString(VLUnityParam.DLAP_UID));
      VLBillingPref.setProductNumber(fromUnity
            .getString(VLUnityParam.PRODUCT_NUMBER));
      VLBillingPref.setReturnObjectName(fromUnity
            .getString(VLUnityParam.RETURN_OBJECT_NAME));
      VLBillingPref.setReturnMethodName(fromUnity
            .getString(VLUnityParam.RETURN_METHOD_NAME));
      this.screenName = fromUnity.getString(VLUnityParam.SCREEN_NAME);
      VLCgiPref.setUrl(fromUnity.getString(VLUnityParam.URL));

      // Setup is asynchronous; the inventory query, and then the purchase, start only from its
      // callback.
      mHelper = new IabHelper(this, VLKoiApp.getContext().getPublicKey());
      mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
         public void onIabSetupFinished(IabResult result) {
            VLLogUtil.logMethodStart(this);
            if (!result.isSuccess()) {
               // Oh noes, there was a problem.
               return;
            }

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) {
               return;
            }

            // IAB is fully set up. Now, let's get an inventory of stuff we own.
            mHelper.queryInventoryAsync(mGotInventoryListener);
         }
      });
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void destroy() {
      // Nulling after dispose is what the mHelper == null checks in the listeners rely on.
      if (mHelper != null) mHelper.dispose();
      mHelper = null;
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      VLLogUtil.logD("onActivityResult start");
      // After destroy() there is no helper to route the result to.
      if (mHelper == null) {
         return;
      }
      // Pass on the activity result to the helper for handling
      if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
         // not handled, so handle it ourselves (here's where you'd perform any
         // handling of activity results not related to in-app billing...
         super.onActivityResult(requestCode, resultCode, data);
      }
      // Logging only. A missing RESPONSE_CODE reads as 0 (OK). The helper has already handled the
      // purchase above.
      if (data != null && data.getIntExtra("RESPONSE_CODE", 0) == 0) {
         String skuData = data.getStringExtra("INAPP_PURCHASE_DATA");
         // A parse failure is ignored because nothing here depends on these values.
         try {
            JSONObject jo = new JSONObject(skuData);
            VLLogUtil.logD("orderId = " + jo.getString("orderId"));
            VLLogUtil.logD("packageName = " + jo.getString("packageName"));
            VLLogUtil.logD("productId = " + jo.getString("productId"));
            VLLogUtil.logD("purchaseTime = " + jo.getString("purchaseTime"));
            VLLogUtil.logD("purchaseState = " + jo.getString("purchaseState"));
            VLLogUtil.logD("developerPayload = " + jo.getString("developerPayload"));
            jo.getString("purchaseToken");
         }
         catch (JSONException e) {
         }
      }
      VLLogUtil.logD("onActivityResult end");

   }

}
