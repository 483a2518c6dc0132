/*
 * Holds the latest login Bundle in a singleton. It copies the Bundle's statistics fields (sku,
 * scene, position, chatId, optionIds) into a TongjiParamsEntity and saves it as JSON in shared
 * preferences. PerfectWeixinHelper.registerTongji reads that saved JSON when the current Bundle
 * lacks a scene or position, so setBundle must run before registration for the saved values to
 * apply.
 */
package duia.duiaapp.login.core.helper;

import android.os.Bundle;
import android.util.Log;

import com.evdanix.tool_core.helper.SharedPreferencesHelper;
import com.google.gson.Gson;

import duia.duiaapp.login.core.model.TongjiParamsEntity;

public class LoginIntentHelper {

private volatile static LoginIntentHelper mInstance;

    public Bundle mBundle;

    private LoginIntentHelper() {
    }
    /**
     * 获取单例实例
     */
    public static LoginIntentHelper getInstance() {
        // Double-checked locking; the field is volatile, so a thread that sees it non-null also
        // sees a fully built object.
        if (mInstance == null) {
            synchronized (LoginIntentHelper.class) {
                if (mInstance == null) {
                    mInstance = new LoginIntentHelper();
                }
            }
        }
        return mInstance;
    }

    public Bundle getBundle(){
        // Never returns null; while unset it hands out a new empty Bundle on each call without
        // storing it.
        return mBundle==null ? new Bundle():mBundle;
    }

    /**
     * The bundle must not be null, because its fields are read right away; a missing "sku" key
     * reads as 0.
     */
    public void setBundle(Bundle bundle){
        mBundle = bundle;
        TongjiParamsEntity tongjiParamsEntity = new TongjiParamsEntity();
        tongjiParamsEntity.setSku(bundle.getInt("sku"));
        tongjiParamsEntity.setScene(bundle.getString("scene"));
        tongjiParamsEntity.setPosition(bundle.getString("position"));
        tongjiParamsEntity.setChatId(bundle.getString("chatId"));
        tongjiParamsEntity.setOptionIds(bundle.getString("optionIds"));

        // 统计所需数据存入sp
        Gson gson = new Gson();
        SharedPreferencesHelper.setTongjiParams(gson.toJson(tongjiParamsEntity));

        // Reads the JSON back from preferences and parses it again only to log the round-tripped
        // values.
        String params = SharedPreferencesHelper.getTongjiParams();
        Gson gson1 = new Gson();
        TongjiParamsEntity tongjiParamsEntity1 = gson1.fromJson(params,TongjiParamsEntity.class);
        Log.e("AAA", "setBundle: "+params+"---"+tongjiParamsEntity1.toString() );
    }
}
