/*
 * Declares every hook the pay web flow calls back into the host app. These cover payment and
 * book-payment results, page jumps driven by Bundle or string arguments, login and dialogs, plus
 * queries such as getToken, openCookie and bookCanBack. The abstract classes in this package turn
 * the results into FinishPayWebEvent URLs and leave the other hooks empty or abstract.
 */
package pay.clientZfb.paypost.creater;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import pay.freelogin.WapLoginFreeUser;
import pay.webview.IPayWebView;

public interface CallBack {
    //显示单点登录或者是网络请求加载框
    void showDialog(Context context,int type);
    //显示单点登录或者是网络请求加载框 SJJ
    void SJJ_showDialog(Activity activity,String str,int type);
    //支付成功
    void paySuccess(String orderId);

    //支付失败
    void payFail(String orderId);

    /**
     * The implementations shown leave this no-argument variant empty, while the order-id variant
     * drives the result page.
     */
    void paySuccess();

    void payBookSuccess(String orderId);

    void payBookFail(String orderId);

    void operateBookSuccess(Bundle bundle);

    /**
     * In the implementations shown, this user's data is what gets encoded into the result URLs.
     */
    WapLoginFreeUser getWapUserInfo();

    //跳转商品详情
    void jumpToGoodsDetail(Bundle bundle);

    //登录
    void login(Bundle bundle);

    //跳转到智齿
    void jumpToZhichi(Bundle bundle);

    //跳转到国际支付界面
    void jumpHaimiPay(Bundle bundle);

    //跳转到百度支付界面
    void jumpToBaiduPay(Bundle bundle);
    //更新用户信息
    void updateUserState();

    //跳转到课程界面
    void jumpToClass(Bundle bundle);

    void goMain();

    String getToken();

    //操作跳转类型，用于客户端操作
    void operate(Bundle bundle);
    void jumpToInsurance(String url);
    //点击书籍商品确认支付按钮回调接口
    void onClickBookGoodsConfirmPayBtn();
    //点击购买按钮回调接口
    void onClickGoodsDetailBuyBtn();
    //返回值表示是否开启cookie
    boolean openCookie();
    //跳转到商品详情
    void js_jumpToGoodsDetail(String url);
    //跳转到商品列表
    void js_jumpToGoodsList(String url);
    //点击 每日一练 按钮的代理 用于处理 点击后的操作
    void jsToDayPractice(Context context);
    //点击 积分商城 按钮的代理
    void jumpToIntegralCenter(Context context);
    //点击 我的购物 按钮的代理
    void jsToBookOrderList(Context context);
    //点击 跳转微信小程序
    void jumpToWxMiniProject(String paramsMap);

    //通知课程类型
    void notifyClassCourseType(String course_type, String skuId);
    //不能返回操作拦截
    boolean bookCanBack(IPayWebView iPayWebView,Activity activity);

    void jumpToLogin(Context context,String jsonString);

    void jumpToPingjia(String json);
}
