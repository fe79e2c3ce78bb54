package com.renralia.function;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.onevcat.uniwebview.UniWebViewCustomViewActivitya;
import com.renralia.application.VLKoiApp;
import com.renralia.define.VLResourceRichPush;
import com.renralia.define.VLView;
import com.renralia.util.VLDeviceStrageUtil;
import com.renralia.util.VLImageUtil;
import com.renralia.util.VLLogUtil;

/**
 * レイヤヘルパー<br>
 * <p>
 * <ul>
 * <li>リッチプッシュのレイヤ表示機構</li>
 * </ul>
 * </p>
 */
public class FuncRichPushLayerService extends Service {

    /** デフォルト：テキストヘッダーサイズ */
    private final static int DEF_TEXT_HEADER_SIZE = 16;

    /** デフォルト：テキストボディサイズ */
    private final static int DEF_TEXT_BODY_SIZE = 12;

    /**
     * Overlay root added to WindowManager. Replaced on each createLayout and removed in onDestroy.
     */
    private View view = null;
    /**
     * Set on the first valid start only, so later starts neither overwrite the saved message nor
     * add a second overlay. Reset in onDestroy.
     */
    private boolean isInit = false;

    static {
        UniWebViewCustomViewActivitya.a();
    }

    /**
     * Stopping the service triggers onDestroy, which clears the saved push data and removes the
     * overlay.
     */
    private View.OnClickListener createStartClickListener(final Handler handler, final Context context, final FrameLayout frameLayout) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                handler.post(new Runnable() {
                    public void run() {
                        stopService(new Intent(context, FuncRichPushLayerService.class));
                        frameLayout.setVisibility(UniWebViewCustomViewActivitya.A);
                        frameLayout.removeView(view);
                        final Intent intent = VLView.START.getIntent();
                        // NEW_TASK is needed because the start comes from a Service context, not
                        // an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
            }
        };
    }

    private View.OnClickListener createCloseClickListener(final Handler handler, final Context context, final FrameLayout frameLayout) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                handler.post(new Runnable() {
                    public void run() {
                        frameLayout.setVisibility(UniWebViewCustomViewActivitya.A);
                        frameLayout.removeView(view);
                        stopService(new Intent(context, FuncRichPushLayerService.class));
                    }
                });
            }
        };
    }

    private void createLayout() {
        // Called again on rotation; the old overlay must go before a new one is added.
        if (view != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(view);
        }
        final Context context = getApplicationContext();
        // Created on the thread that runs createLayout; click work is posted back to it.
        final Handler handler = new Handler();
        final FrameLayout layout = new FrameLayout(this);
        final LayoutInflater inflater = LayoutInflater.from(this);

        int x = 0;
        int y = 0;

        final Display disp = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        x = disp.getWidth();
        y = disp.getHeight();

        // 文字サイズの基準（縦向きは幅、横向きは高さ）
        int baseSize = x;

        // Text size follows the screen's short side: width in portrait, height in landscape. Any
        // other orientation uses the portrait layout and width.
        final int orientation = this.getResources().getConfiguration().orientation;
        switch (orientation) {
        case Configuration.ORIENTATION_PORTRAIT:
            this.view = inflater.inflate(VLKoiApp.getResourceLayoutId(VLResourceRichPush.RICHED_PUSH_INFORMATION), null);
            break;
        case Configuration.ORIENTATION_LANDSCAPE:
            this.view = inflater.inflate(VLKoiApp.getResourceLayoutId(VLResourceRichPush.RICHED_PUSH_INFORMATION_LAND), null);
            baseSize = y;
            break;
        default:
            this.view = inflater.inflate(VLKoiApp.getResourceLayoutId(VLResourceRichPush.RICHED_PUSH_INFORMATION), null);
            break;
        }

        int headerSize = UniWebViewCustomViewActivitya.I;
        int bodySize = UniWebViewCustomViewActivitya.E;

        // At 480 the preset sizes are kept. For 720: header (int)(13.75 + 4.536) = 18, body 9 +
        // round(1.5 + 3.1) = 14. For 1080: header 20, body 14.
        if (baseSize != 480) {
            headerSize = (int) (13.75 + baseSize * 0.0063);
            bodySize = (int) (9.0 + Math.round(baseSize / 480.0 + 3.1));
        }

        setContent(context, headerSize, bodySize);

        final ImageButton startButton = this.view.findViewById(VLKoiApp.getResourceId(VLResourceRichPush.START_BUTTON));
        final ImageButton stopButton = this.view.findViewById(VLKoiApp.getResourceId(VLResourceRichPush.STOP_BUTTON));

        startButton.setOnClickListener(createStartClickListener(handler, context, layout));
        stopButton.setOnClickListener(createCloseClickListener(handler, context, layout));

        // This intent has no extras, so onStart returns at its required-value check without
        // resetting state.
        startService(new Intent(context, FuncRichPushLayerService.class));

        // Full-screen overlay at the display's current size, drawn above other apps as a system
        // window.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                x,
                y,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                UniWebViewCustomViewActivitya.R,
                PixelFormat.TRANSLUCENT
                );

        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(view, params);
    }

    /**
     * Empties the saved push text and image so a later start begins from nothing.
     */
    private void destroyPushInfo() {
        FuncPreferences.savePushMessage(getApplicationContext(), "");
        FuncPreferences.savePushMessageBody(getApplicationContext(), "");
        FuncPreferences.savePushImage(getApplicationContext(), "");
    }

    private void setContent(final Context context, final int headerSize, final int bodySize) {

        final String message = FuncPreferences.loadPushMessage(getApplicationContext());
        final String messageBody = FuncPreferences.loadPushMessageBody(getApplicationContext());
        final String imageName = FuncPreferences.loadPushImage(getApplicationContext());

        TextView headerText = view.findViewById(VLKoiApp.getResourceId(VLResourceRichPush.HEADER_TEXT));
        headerText.setTextSize(headerSize);
        headerText.setText(message);

        TextView bodyText = view.findViewById(VLKoiApp.getResourceId(VLResourceRichPush.BODY_TEXT));
        bodyText.setTextSize(bodySize);
        bodyText.setText(messageBody);

        ImageView imageView = view.findViewById(VLKoiApp.getResourceId(VLResourceRichPush.PUSH_IMAGE));

        // Image fallback order: bitmap by name, then the file in device storage, then the app
        // icon. Any exception moves to the next source.
        try {
            imageView.setImageBitmap(VLImageUtil.getBitmapFromActivity(imageName));
        } catch (Exception e) {
            try {
                imageView.setImageBitmap(VLImageUtil.getBitmapFromByte(VLDeviceStrageUtil.loadFileData(imageName)));
            } catch (Exception e1) {
                imageView.setImageBitmap(VLImageUtil.getBitmap(VLKoiApp.getResourceDrawableId(VLResourceRichPush.APP_ICON)));
            }
        }
    }

    /**
     * サービスバインド<br>
     * <p>
     * <ul>
     * <li>バインドを提供しないため、NULLを返す</li>
     * </ul>
     * </p>
     */
    public IBinder onBind(Intent intent) {
        // Started service only; nothing binds to it.
        return null;
    }

    /**
     * サービスコンフィグレーション処理<br>
     * <p>
     * サービスコンフィグレーション時の処理<br>
     * <ul>
     * <li>画面の向きによってレイヤ処理を振り分ける。</li>
     * </ul>
     * </p>
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VLLogUtil.logD("FuncRichPushLayerService -- change screen config start.");

        // No intent comes with a configuration change, so createLayout rebuilds the overlay from
        // the values saved in preferences, and only when a valid start has shown one.
        final int orientation = this.getResources().getConfiguration().orientation;
        switch (orientation) {
        case Configuration.ORIENTATION_PORTRAIT:
            VLLogUtil.logD("FuncRichPushLayerService -- Screen: portrait.");
            break;
        case Configuration.ORIENTATION_LANDSCAPE:
            VLLogUtil.logD("FuncRichPushLayerService -- Screen: landscape.");
            break;
        default:
            break;
        }

        // 引数を越せないため、プリファレンスに残してあるレイヤの基となる情報を抽出。
        if (isInit) {
            createLayout();
        }

        VLLogUtil.logD("FuncRichPushLayerService -- change screen config end.");
    }

    /**
     * サービスデストロイ処理<br>
     * <p>
     * <ul>
     * <li>プッシュ情報を消去し、レイヤを取り除く。</li>
     * </ul>
     * </p>
     */
    public void onDestroy() {
        VLLogUtil.logD("FuncRichPushLayerService -- onDestroy.");
        super.onDestroy();
        isInit = false;
        // Runs before the overlay is removed, so saved push data is cleared even if removal fails.
        destroyPushInfo();
        // A service whose starts were all rejected never added an overlay.
        if (this.view != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(this.view);
        }
    }

    /**
     * サービススタート処理<br>
     * <p>
     * サービス起動時の処理<br>
     * </p>
     */
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        VLLogUtil.logD("FuncRichPushLayerService -- start. rich push started:" + isInit);

        final String message = intent == null ? null : intent.getStringExtra("message");
        final String bodyMessage = intent == null ? null : intent.getStringExtra("body_message");
        final String imgName = intent == null ? null : intent.getStringExtra("img_name");

        // All three extras must be non-empty. A start missing any of them is ignored, including
        // the service's own startService call and a sticky restart, which has no intent.
        if ((message == null || "".equals(message)) || (bodyMessage == null || "".equals(bodyMessage)) || (imgName == null || "".equals(imgName))) {
            VLLogUtil.logD("FuncRichPushLayerService -- required not found. end.");
            return;
        }

        // Values are saved to preferences first because setContent and later rebuilds read them
        // from there.
        if (!isInit) {
            isInit = true;
            FuncPreferences.savePushMessage(getApplicationContext(), message);
            FuncPreferences.savePushMessageBody(getApplicationContext(), bodyMessage);
            FuncPreferences.savePushImage(getApplicationContext(), imgName);

            createLayout();

            VLLogUtil.logD("FuncRichPushLayerService -- end.");
        }
    }
}
