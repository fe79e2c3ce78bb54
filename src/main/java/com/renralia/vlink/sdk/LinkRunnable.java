/*
 * Opens a link URL on the device. URLs that do not contain the link-service host open directly
 * through an ACTION_VIEW intent. Link-service URLs are split at the first '?', and the query plus
 * lead, platform, contents and app identifiers goes through AsyncPost to the part before the '?'.
 * The callback then opens the URL returned in the response, or sends an error report when the
 * response is "-1". VLinkManager.synchronizedFlag is shared state that drops new requests while
 * one is outstanding.
 */
package com.renralia.vlink.sdk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

class LinkRunnable implements Runnable {

    private final String linkUrl;
    private final String platformId;
    private final String contentsId;
    private final String appliUid;

    /**
     * All four values are stored as given; only linkUrl is checked, and the other three go into
     * request bodies through %s, so a null one becomes the text "null".
     */
    LinkRunnable(String linkUrl, String platformId, String contentsId, String appliUid) {
        this.linkUrl = linkUrl;
        this.platformId = platformId;
        this.contentsId = contentsId;
        this.appliUid = appliUid;
    }

    public void run() {
        if(linkUrl == null) {
            return;
        }

        // This is a substring test anywhere in the URL, so a URL carrying the host text only in
        // its query also takes the link-service branch.
        if (linkUrl.indexOf("link-service.example") < 0) {
            /** vlink以外はそのままビューイント実行 */
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
            intent
                    .setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_NEW_TASK);

            /** 端末に対応アプリがインストールされていない場合は何もしない */
            List<ResolveInfo> list = VLinkManager.activity.getPackageManager().queryIntentActivities(intent, 0);
            // A URL that no installed app can handle is dropped silently; the catch also swallows
            // a handler that vanishes between the query and the start.
            if(list != null && list.size() > 0) {
                try {
                    VLinkManager.activity.startActivity(intent);
                }
                catch(ActivityNotFoundException e) {}
            }
        }
        else {
            // A link-service URL without '?' does nothing at all.
            if(linkUrl.indexOf("?") >= 0) {
                String urlString = linkUrl.substring(0, linkUrl.indexOf("?"));
                String postString = linkUrl.substring(linkUrl.indexOf("?") + 1, linkUrl.length());

                // While a request is outstanding, further link taps are dropped rather than
                // queued.
                if(!VLinkManager.synchronizedFlag) {
                    AsyncPost asyncPost = new AsyncPost(new AsyncPost.AsyncPostCallback(){
                        public void onPostExecute(String result) {
                            /** 通信結果を受け取ったら、他の処理を許可 */
                            VLinkManager.synchronizedFlag = false;

                            // A null result only releases the flag.
                            if(result != null) {
                                if(!result.equals("-1")) {
                                    /** レスポンスから遷移先のURLを取得してビュー遷移を実行 */
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                                    List<ResolveInfo> list = VLinkManager.activity.getPackageManager().queryIntentActivities(intent, 0);
                                    if(list != null && list.size() > 0) {
                                        try {
                                            VLinkManager.activity.startActivity(intent);
                                        }
                                        catch(ActivityNotFoundException e) {}
                                    }
                                }
                                else {
                                    /** 通信結果の判定処理でエラーが発生した場合、エラーレポートを送信 */
                                    AsyncPost errorAsyncPost = new AsyncPost(new AsyncPost.AsyncPostCallback(){
                                        public void onPostExecute(String result) {
                                            // ignore
                                        }
                                    });
                                    // The report carries the same body as the original request,
                                    // with "202" in place of "102".
                                    errorAsyncPost.execute("https://report-service.example/api/error_report/",
                                            String.format("%s&lead_uid=%s&platform_id=%s&contents_id=%s&appli_uid=%s", postString, VLinkManager.getUniqueID(VLinkManager.activity), platformId, contentsId, appliUid),
                                            "202");
                                }
                            }
                        }
                    });

                    // When out of range, nothing is sent and the flag stays false, so a later tap
                    // can try again.
                    if(!VLinkUtil.isConnectOutofRange(VLinkManager.activity)) {
                        /** 通信を開始したら、重複処理を制御 */
                        asyncPost.execute(urlString, String.format("%s&lead_uid=%s&platform_id=%s&contents_id=%s&appli_uid=%s", postString, VLinkManager.getUniqueID(VLinkManager.activity), platformId, contentsId, appliUid),
                                            "102");
                        VLinkManager.synchronizedFlag = true;
                    }
                }
            }
        }
    }
}
