/*
 * Base activity that hands Android's creation and destruction to the abstract create and destroy,
 * so subclasses fill in only those two methods.
 */
package com.renralia.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 共通アクティビティ<br>
 * <p>
 * onCreate / onDestroy を create / destroy に委譲する
 * </p>
 */
public abstract class AbstractVLActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        create(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // destroy runs before super.onDestroy, the reverse of onCreate, where super comes first.
        destroy();
        super.onDestroy();
    }

    /** 生成処理 */
    public abstract void create(Bundle bundle);

    /** 破棄処理 */
    public abstract void destroy();
}
