package com.renralia.define;

import android.app.Activity;
import android.content.Intent;

import com.renralia.activity.AbstractVLActivity;
import com.renralia.activity.VLBillingActivity;
import com.renralia.activity.VLUnityActivity;
import com.renralia.application.VLKoiApp;
import com.renralia.exception.VLRuntimeException;
import com.renralia.g.sinsn.StartActivity;
import com.renralia.util.VLLogUtil;
import com.renralia.util.VLStringUtil;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ViewのReference定義クラス
 */
public enum VLView implements IVLResource {

    /** Start Activity */
    START {
        public Class<? extends Activity> getViewClass() {
            return StartActivity.class;
        }
    },

    /** Billing Activity */
    BILLING {
        public Class<? extends Activity> getViewClass() {
            return VLBillingActivity.class;
        }
    },

    /** 共通ユニティーActivity */
    UNITY {
        public Class<? extends Activity> getViewClass() {
            return VLUnityActivity.class;
        }
    }, ;

    /** アクティビティ名 -> VLView マップ */
    private static final Map<String, VLView> map = new LinkedHashMap<String, VLView>();
    static {
        // Enum constants are built before this static block runs, so each name is already set.
        // Keys are the lower-case names, e.g. BILLING -> "billing".
        for (VLView activity : EnumSet.allOf(VLView.class)) {
            map.put(activity.name, activity);
        }
    }

    /** アクティビティ名 */
    private String name;

    /**
     * コンストラクタ
     */
    private VLView() {
        // Default name is the lower-case constant name. It is the lookup key for
        // getActivityByName.
        this.name = VLStringUtil.toLowerCase(name());
    }

    /**
     * コンストラクタ<br>
     * <p>
     * カスタムネーム指定
     * </p>
     *
     * @param name アクティビティ名
     */
    private VLView(String name) {
        // A custom name changes the map key only; getKey() still uses the constant name.
        this.name = name;
    }

    /**
     * IVLResource.getKey()の実装<br>
     * <p>
     * 下記のkeyをリソースIDとして、view.xmlから対象のActivityクラス名を取得する<br>
     * 1.列挙定数名をすべて小文字に変換したもの<br>
     * 2.先頭に「view_」(ルート)を付加したもの<br>
     * </p>
     *
     * @return "view_" + 列挙定数名のすべて小文字表記
     */
    public String getKey() {
        // UNITY gives "view_unity". This comes from name(), not the name field.
        return "view_" + VLStringUtil.toLowerCase(name());
    }

    /**
     * 列挙定数が持つ View クラスを起動する Intent を生成する
     */
    public Intent getIntent() {
        return new Intent(VLKoiApp.getContext(), getViewClass());
    }

    /**
     * 列挙定数が持つ View クラスを取得する
     */
    public abstract Class<? extends Activity> getViewClass();

    /**
     * 列挙定数名からViewクラスを取得する
     *
     * @return 列挙定数が持つViewクラス
     * @throws VLRuntimeException 取得したクラスが存在しない、またはAbstractVLActivityの派生クラスでない場合
     */
    @SuppressWarnings("unchecked")
    protected final Class<? extends AbstractVLActivity> getViewClassByName() {

        VLLogUtil.logMethodStart();
        String className = null;

        try {
            // The class name comes from the resource looked up for this constant. A missing class
            // is rethrown as VLRuntimeException.
            className = VLKoiApp.getResourceString(this);
            return (Class<? extends AbstractVLActivity>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            VLLogUtil.logD("view.xmlに定義したクラスが存在しない : ", className);
            throw new VLRuntimeException(e);
        } catch (ClassCastException e) {
            VLLogUtil.logD("view.xmlに定義したクラスがAbstractVLActivityを継承していない : ", className);
            throw new VLRuntimeException(e);
        }
    }

    /**
     * 列挙定数名を取得する(定数名の小文字)
     *
     * @return 列挙定数名
     */
    public String getName() {
        return name;
    }

    /** 名称からActivityを取得する */
    public static VLView getActivityByName(String name) {
        // Case-sensitive: "billing" finds BILLING, "BILLING" returns null, as does any unknown
        // name.
        return map.get(name);
    }

}
