/*
 * Implements the pay callbacks for a host app. Each result wraps the order id and the PayCreater
 * app type in a WapLoginFree, turns it into a URL and posts it in a FinishPayWebEvent on the
 * default EventBus. Two cases differ: paySuccess adds a series value when PayCreater.isSSX is set,
 * and payBookSuccess builds its URL from JSON through WapLoginFreeUtis. Most other hooks are empty
 * and bookCanBack always returns true. SJJ_showDialog, goMain, getToken, openCookie,
 * jsToDayPractice and jsToBookOrderList stay with subclasses.
 */
package pay.clientZfb.paypost.creater;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import org.greenrobot.eventbus.EventBus;

import pay.freelogin.CommonUtils;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.freelogin.WapLoginFreeUser;
import pay.freelogin.WapLoginFreeUtis;
import pay.webview.FinishPayWebEvent;
import pay.webview.IPayWebView;

public abstract class DuiaCallBack implements CallBack {
    @Override
    public void paySuccess(String orderId) {
        WapLoginFree loginFree = new WapLoginFree();
        loginFree.setOrderId(orderId);
        loginFree.setAppType(PayCreater.getInstance().appType);
        // Series 1 is set only on success and only when isSSX was enabled through
        // PayBuilder.setIsSSX; payFail never sets it.
        if (PayCreater.getInstance().isSSX) {
            loginFree.setSeries(1);
        }
        String url = WapJumpUtils.getWapUrl("5", loginFree, getWapUserInfo());
        EventBus.getDefault().post(new FinishPayWebEvent(url));
    }

    @Override
    public void payFail(String orderId) {
        WapLoginFree loginFree = new WapLoginFree();
        loginFree.setOrderId(orderId);
        loginFree.setAppType(PayCreater.getInstance().appType);
        String url = WapJumpUtils.getWapUrl("6", loginFree, getWapUserInfo());
        EventBus.getDefault().post(new FinishPayWebEvent(url));
    }

    @Override
    public void payBookSuccess(String orderId) {
        WapLoginFree loginFree = new WapLoginFree();
        loginFree.setOrderId(orderId);
        // No type code is passed to a URL builder here, so the request itself carries os 2 and URL
        // type "44".
        loginFree.setOs(2);
        loginFree.setUrlType("44");
        loginFree.setAppType(PayCreater.getInstance().appType);
        Gson gson = new Gson();
        // The user comes straight from getWapLoginUser, so unlike the other results this skips the
        // device-id fill in getWapUserInfo.
        WapLoginFreeUser user = getWapLoginUser();
        String data = null;
        String data1 = null;
        // The instanceof test always holds for a new Gson, so both objects go through
        // NBSGsonInstrumentation.toJson; data holds the user JSON and data1 the request JSON,
        // passed in that order.
        if (gson instanceof Gson) {
            data = NBSGsonInstrumentation.toJson(gson, user);
        } else {
            data = gson.toJson(user);
        }
        if (gson instanceof Gson) {
            data1 = NBSGsonInstrumentation.toJson(gson, loginFree);
        } else {
            data1 = gson.toJson(loginFree);
        }
        String url = WapLoginFreeUtis.getWapLoginFreeUrl(data, data1);
        EventBus.getDefault().post(new FinishPayWebEvent(url));
    }

    @Override
    public void payBookFail(String orderId) {
        WapLoginFree loginFree = new WapLoginFree();
        loginFree.setOrderId(orderId);
        loginFree.setAppType(PayCreater.getInstance().appType);
        String url = WapJumpUtils.getWapUrl("45", loginFree, getWapUserInfo());
        EventBus.getDefault().post(new FinishPayWebEvent(url));
    }

    @Override
    public void operateBookSuccess(Bundle bundle) {

    }

    @Override
    public WapLoginFreeUser getWapUserInfo() {
        // A stored id that fails CommonUtils.checkString is replaced by CommonUtils.getUniqueID,
        // and any exception leaves an empty id.
        WapLoginFreeUser user = getWapLoginUser();
        try {
            if (!CommonUtils.checkString(user.getDeviceId())) {
                String deviceId = CommonUtils.getUniqueID();
                user.setDeviceId(deviceId);
            }
        } catch (Exception e) {
            user.setDeviceId("");
        }
        return user;
    }

    public abstract WapLoginFreeUser getWapLoginUser();

    public abstract Context getContext();

    @Override
    public void jumpToGoodsDetail(Bundle bundle) {
    }

    @Override
    public void login(Bundle bundle) {
    }

    @Override
    public void jumpToZhichi(Bundle bundle) {

    }

    @Override
    public void jumpHaimiPay(Bundle bundle) {

    }

    @Override
    public void jumpToBaiduPay(Bundle bundle) {

    }


    @Override
    public void updateUserState() {
    }


    @Override
    public void jumpToClass(Bundle bundle) {
    }


    @Override
    public void operate(Bundle bundle) {
    }

    @Override
    public void onClickBookGoodsConfirmPayBtn() {

    }

    @Override
    public boolean bookCanBack(IPayWebView iPayWebView, Activity activity) {
        return true;
    }

    @Override
    public void showDialog(Context context, int type) {

    }

    @Override
    public void paySuccess() {

    }

    @Override
    public void onClickGoodsDetailBuyBtn() {

    }

    @Override
    public void jumpToLogin(Context context, String jsonString) {

    }

    @Override
    public void jumpToPingjia(String urlS) {

    }

    @Override
    public void js_jumpToGoodsDetail(String actId) {

    }

    @Override
    public void js_jumpToGoodsList(String actId) {

    }

    @Override
    public void notifyClassCourseType(String class_type, String course_type) {

    }

    @Override
    public void jumpToInsurance(String url) {

    }

    @Override
    public void jumpToIntegralCenter(Context context) {

    }

    @Override
    public void jumpToWxMiniProject(String paramsMap) {

    }
}
