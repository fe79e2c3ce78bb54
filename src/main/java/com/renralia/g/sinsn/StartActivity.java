package com.renralia.g.sinsn;

import com.renralia.activity.VLUnityActivity;

/**
 * スタート画面（ランチャー）
 */
public class StartActivity extends VLUnityActivity {
}
