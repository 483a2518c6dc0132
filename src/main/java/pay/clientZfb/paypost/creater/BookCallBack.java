/*
 * Turns payment results into a web page jump. Each result method wraps the order id in a
 * WapLoginFree and asks WapJumpUtils.getWapUrl for a URL of a fixed type code, using the user from
 * the subclass's getWapLoginUser. It then posts that URL in a FinishPayWebEvent through
 * PayEventBusHelper. Login and operateBookSuccess go to abstract hooks, and interface methods not
 * overridden here, such as showDialog or getToken, come from the concrete subclass.
 */
package pay.clientZfb.paypost.creater;

import android.os.Bundle;

import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.freelogin.WapLoginFreeUser;
import pay.webview.FinishPayWebEvent;
import pay.webview.PayEventBusHelper;

public abstract class BookCallBack implements CallBack {

    @Override
    public void paySuccess(String orderId) {
        WapLoginFree loginFree = new WapLoginFree();
        loginFree.setOrderId(orderId);
        // The app type comes from the PayCreater singleton, so PayCreater.init must have run
        // first; otherwise getInstance returns null and this line throws.
        loginFree.setAppType(PayCreater.getInstance().appType);
        // Type code "5" goes with success and "6" in payFail with failure; the user is passed
        // unchanged, with no device id filled in.
        String urlS = WapJumpUtils.getWapUrl("5", loginFree, getWapLoginUser());
        PayEventBusHelper.post(new FinishPayWebEvent(urlS));
    }

    @Override
    public void payFail(String orderId) {
        WapLoginFree loginFree = new WapLoginFree();
        loginFree.setOrderId(orderId);
        loginFree.setAppType(PayCreater.getInstance().appType);
        String urlS = WapJumpUtils.getWapUrl("6", loginFree, getWapLoginUser());
        PayEventBusHelper.post(new FinishPayWebEvent(urlS));
    }

    @Override
    public void payBookSuccess(String orderId) {
        // Unlike paySuccess, the book results set no app type, only the order id, and use codes
        // "44" and "45".
        WapLoginFree loginFree = new WapLoginFree();
        loginFree.setOrderId(orderId);
        String urlS = WapJumpUtils.getWapUrl("44", loginFree, getWapLoginUser());
        PayEventBusHelper.post(new FinishPayWebEvent(urlS));
    }

    @Override
    public void payBookFail(String orderId) {
        WapLoginFree loginFree = new WapLoginFree();
        loginFree.setOrderId(orderId);
        String urlS = WapJumpUtils.getWapUrl("45", loginFree, getWapLoginUser());
        PayEventBusHelper.post(new FinishPayWebEvent(urlS));
    }

    @Override
    public void operateBookSuccess(Bundle bundle) {
        // Only the "appType" string is read; a null bundle throws here, and a missing key passes
        // null to the abstract overload.
        operateBookSuccess(bundle.getString("appType"));
    }

    public abstract void operateBookSuccess(String type);

    @Override
    public WapLoginFreeUser getWapUserInfo() {
        return getWapLoginUser();
    }

    public abstract WapLoginFreeUser getWapLoginUser();

    @Override
    public void jumpToGoodsDetail(Bundle bundle) {

    }

    @Override
    public void login(Bundle bundle) {
        toLogin(bundle);
    }

    public abstract void toLogin(Bundle bundle);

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
    public void onClickGoodsDetailBuyBtn() {

    }

    @Override
    public void notifyClassCourseType(String class_type, String course_type) {

    }
}
