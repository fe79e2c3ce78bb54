/*
 * Posts the stored user id, order id and receipt as a UTF-8 form to the stored server URL on a
 * background thread. It then hands back to the billing activity, on the UI thread, whether the
 * server answered HTTP 200. All inputs are read from preferences, so they must be saved before
 * execute(). Any I/O failure counts as not confirmed.
 */
package com.renralia.activity.task;

import android.os.AsyncTask;

import com.renralia.activity.VLBillingActivity;
import com.renralia.preference.VLBillingPref;
import com.renralia.preference.VLCgiPref;
import com.renralia.preference.VLUserPref;
import com.renralia.util.VLLogUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 課金確認タスク<br>
 * <p>
 * 購入情報をゲームサーバーへ送り、その結果を {@link VLBillingActivity#billingBack(boolean)} で返す
 * </p>
 */
public class VLBillingConfirmTask extends AsyncTask<Void, Void, Boolean> {

    private final VLBillingActivity activity;

    public VLBillingConfirmTask(VLBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // Each value is percent-encoded, so an & or = inside the receipt JSON cannot split the
            // form into false fields.
            String form = "dlap_uid=" + URLEncoder.encode(VLUserPref.getDlapUid(), "UTF-8")
                    + "&order_id=" + URLEncoder.encode(VLBillingPref.getOrdeId(), "UTF-8")
                    + "&receipt_data=" + URLEncoder.encode(VLBillingPref.getReceiptData(), "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(VLCgiPref.getUrl()).openConnection();
            connection.setRequestMethod("POST");
            // Without setDoOutput(true), getOutputStream throws instead of opening a request body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Closing the stream ends the body, and getResponseCode then sends the request and
            // waits for the status.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            int status = connection.getResponseCode();
            connection.disconnect();
            VLLogUtil.logD("confirm status : ", String.valueOf(status));
            // Only 200 counts as confirmed, so 201, any 4xx or any 5xx gives false.
            return status == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            VLLogUtil.logD("confirm failed : ", e.toString());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean confirmed) {
        // Runs on the UI thread, so billingBack may update the activity directly.
        activity.billingBack(confirmed);
    }
}
