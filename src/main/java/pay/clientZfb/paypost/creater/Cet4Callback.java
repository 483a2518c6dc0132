/*
 * Implements the pay callbacks for a host app by posting FinishPayWebEvent URLs on the default
 * EventBus. Payment and book-payment results each wrap the order id and the PayCreater app type in
 * a WapLoginFree. That request goes to WapJumpUtils.getWapUrl together with the user from
 * getWapUserInfo, which first fills in a device id when the stored one fails
 * CommonUtils.checkString. Goods-detail jumps are checked and passed to the abstract
 * toGoodsDetail, and most other hooks do nothing. bookCanBack always allows going back, while
 * getToken, openCookie, onClickGoodsDetailBuyBtn and notifyClassCourseType are left to subclasses.
 */
package pay.clientZfb.paypost.creater;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import pay.freelogin.CommonUtils;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.freelogin.WapLoginFreeUser;
import pay.webview.FinishPayWebEvent;
import pay.webview.IPayWebView;

public abstract class Cet4Callback implements CallBack {
    @Override
    public void paySuccess(String orderId) {
        WapLoginFree loginFree = new WapLoginFree();
        loginFree.setOrderId(orderId);
        loginFree.setAppType(PayCreater.getInstance().appType);
        String url = WapJumpUtils.getWapUrl("5", loginFree, getWapUserInfo());
        Log.d("payment", "paySuccess:" + Thread.currentThread().getName());
        EventBus.getDefault().post(new FinishPayWebEvent(url));
    }

    @Override
    public void payFail(String orderId) {
        WapLoginFree loginFree = new WapLoginFree();
        loginFree.setOrderId(orderId);
        loginFree.setAppType(PayCreater.getInstance().appType);
        String url = WapJumpUtils.getWapUrl("6", loginFree, getWapUserInfo());
        Log.d("payment", "payFail:" + Thread.currentThread().getName());
        EventBus.getDefault().post(new FinishPayWebEvent(url));
    }

    @Override
    public void payBookSuccess(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        WapLoginFree loginFree = new WapLoginFree();
        loginFree.setOrderId(orderId);
        loginFree.setAppType(PayCreater.getInstance().appType);
        String url = WapJumpUtils.getWapUrl("44", loginFree, getWapUserInfo());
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
        // The id is set on the object the subclass returned, so a subclass that returns the same
        // user each time generates it only once.
        WapLoginFreeUser user = getWapLoginUser();
        try {
            // A rejected id is replaced by CommonUtils.getUniqueID; if either call throws, the id
            // becomes an empty string instead.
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

    public abstract void onBackBtnClick();

    @Override
    public void jumpToGoodsDetail(Bundle bundle) {
        if (bundle != null) {
            // A null bundle, or a comId that fails CommonUtils.checkString, ends the jump
            // silently, so toGoodsDetail only sees accepted ids.
            String json = bundle.getString("comId");
            if (CommonUtils.checkString(json)) {
                toGoodsDetail(bundle.getString("comId"));
            }
        }
    }

    public abstract void toGoodsDetail(String comId);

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

    public abstract void joinWechatGroup();

    @Override
    public void operate(Bundle bundle) {
    }

    @Override
    public void onClickBookGoodsConfirmPayBtn() {

    }

    @Override
    public boolean bookCanBack(IPayWebView iPayWebView, Activity activity) {
        // Always true, so this class never blocks the back action.
        return true;
    }

    @Override
    public void showDialog(Context context, int type) {

    }

    @Override
    public void SJJ_showDialog(Activity activity, String str, int type) {

    }

    @Override
    public void paySuccess() {

    }

    @Override
    public void goMain() {
    }

    @Override
    public void jumpToLogin(Context context, String jsonString) {

    }

    @Override
    public void jumpToPingjia(String url) {

    }

    @Override
    public void js_jumpToGoodsList(String actId) {

    }

    //点击 每日一练 按钮的代理 用于处理 点击后的操作
    @Override
    public void jsToDayPractice(Context context) {

    }

    @Override
    public void js_jumpToGoodsDetail(String actId) {

    }

    @Override
    public void jumpToInsurance(String url) {

    }

    @Override
    public void jsToBookOrderList(Context context) {

    }

    @Override
    public void jumpToIntegralCenter(Context context) {

    }

    @Override
    public void jumpToWxMiniProject(String paramsMap) {

    }
}
