/*
 * Activity whose whole screen is a new UnityPlayer view, built in create; destroy does nothing.
 */
package com.renralia.activity;

import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * 共通ユニティーActivity<br>
 * <p>
 * Unity のプレイヤービューを画面に置く
 * </p>
 */
public class VLUnityActivity extends AbstractVLActivity {

    @Override
    public void create(Bundle bundle) {
        setContentView(new UnityPlayer(this));
    }

    @Override
    public void destroy() {
    }
}
