/*
 * Holds static WeChat and serial-number state and reports a registration event. registerTongji
 * stamps a serial number from the current time and takes the statistics values from the first
 * source that has them: the login Bundle if it has a scene and a position, otherwise the JSON that
 * LoginIntentHelper.setBundle saved in preferences, otherwise fixed fallback values. It then calls
 * XnTongjiCall.register. The weixin field is written by setWeixin and reset, but getWeixin reads
 * shared preferences instead.
 */
package duia.duiaapp.login.core.helper;

import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.SharedPreferencesHelper;
import com.evdanix.xntongji.XnTongjiCall;
import com.evdanix.xntongji.XnTongjiUtils;
import com.google.gson.Gson;

import duia.duiaapp.login.core.model.TongjiParamsEntity;

/**
 * 完善微信信息
 */
public class PerfectWeixinHelper {

    public static String weixin="-1";
    /**
     * Reads preferences, not the weixin field; an empty id or "0" gives "-1".
     */
    public static String getWeixin() {
        String wechat_id = SharedPreferencesHelper.getWechatId();
        if (!TextUtils.isEmpty(wechat_id)&&!wechat_id.equals("0")) {
            return wechat_id;
        }
        else {
            return "-1";
        }
    }

    public static void setWeixin(String weixin) {
        PerfectWeixinHelper.weixin = weixin;
    }


    public static String serialNumber;

    public static String getSerialNumber() {
        return serialNumber;
    }

    public static void setSerialNumber(String serialNumber) {
        PerfectWeixinHelper.serialNumber = serialNumber;
    }

    /**
     * 注册统计
     */
    public static void registerTongji(){
        // For example, a call at 1700000000000 ms stores the serial number "1700000000000".
        setSerialNumber(String.valueOf(System.currentTimeMillis()));
        Bundle bundle=  LoginIntentHelper.getInstance().getBundle();

        // getBundle never returns null, so the fallback is chosen by an empty or missing scene or
        // position.
        if (LoginIntentHelper.getInstance().getBundle()==null||TextUtils.isEmpty(bundle.getString("scene"))
                ||TextUtils.isEmpty(bundle.getString("position"))) {
            String params = SharedPreferencesHelper.getTongjiParams();
            if (!TextUtils.isEmpty(params)) {
                Gson gson = new Gson();
                TongjiParamsEntity tongjiParamsEntity1 = gson.fromJson(params, TongjiParamsEntity.class);

                // Uses sku, scene, position, chatId and optionIds from the saved entity, with the
                // same fixed -1 values as the other branches.
                XnTongjiUtils.setRegisterParams(AppContextHolder.getContext(), tongjiParamsEntity1.getSku(),tongjiParamsEntity1.getScene(), tongjiParamsEntity1.getPosition(),getSerialNumber(), "-1", "-1", "-1",
                        -1,tongjiParamsEntity1.getChatId(),tongjiParamsEntity1.getOptionIds());
                XnTongjiCall.register(AppContextHolder.getContext());
            } else {
                // Nothing saved either, so fixed values are used: sku -1, scene "other", position
                // "r_other", and empty chatId and optionIds.
                XnTongjiUtils.setRegisterParams(AppContextHolder.getContext(), -1, "other", "r_other",
                        getSerialNumber(), "-1", "-1", "-1", -1,"","");
                XnTongjiCall.register(AppContextHolder.getContext());
            }
        }else{
            XnTongjiUtils.setRegisterParams(AppContextHolder.getContext(), bundle.getInt("sku"),bundle.getString("scene"), bundle.getString("position"),
                    getSerialNumber(), "-1", "-1", "-1", -1,bundle.getString("chatId"),bundle.getString("optionIds"));
            XnTongjiCall.register(AppContextHolder.getContext());
        }
    }

    public static void reset() {
        // Restores only the static field to "-1"; the WeChat id in preferences is left unchanged.
        weixin="-1";
    }



}
