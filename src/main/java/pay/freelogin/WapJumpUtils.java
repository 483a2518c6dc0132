/*
 * Builds URLs of the goods and pay H5 pages and opens them in PayWebActivity. Every jump method
 * fills a WapLoginFree with its page's parameters and calls open, which gets the URL from
 * getWapUrl and starts the activity with the URL and page type as extras. getWapUrl sets urlType,
 * fills in appType from PayCreater, and hands the user and the parameters as JSON to
 * WapLoginFreeUtis. The goods jumps first store scene, position and welcome origin in PayCreater,
 * and the pay-order jump stores the order id there.
 */
package pay.freelogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.webview.PayWebActivity;

/**
 * Opens the pages of the goods/pay site in PayWebActivity. Page types (urlType): 1 goods list,
 * 2 goods detail, 3 pay an order, 5/6 pay result (paid/not paid), 43 book detail, 44/45 book pay
 * result, 46 book orders, 48 group buy.
 */
public class WapJumpUtils {

    public static String getWapUrl(String type, WapLoginFree loginFree) {
        PayCreater creater = PayCreater.getInstance();
        // Without a PayCreater or its callback the page gets an empty user, which Gson writes with
        // uid 0 and no token.
        WapLoginFreeUser user = creater != null && creater.callBack != null
                ? creater.callBack.getWapUserInfo() : new WapLoginFreeUser();
        return getWapUrl(type, loginFree, user);
    }

    public static String getWapUrl(String type, WapLoginFree loginFree, WapLoginFreeUser user) {
        // The type argument overwrites any urlType already set on loginFree, which is changed in
        // place.
        loginFree.setUrlType(type);
        // An appType the caller set (non-zero) is kept; 0 means unset and takes PayCreater's
        // value.
        if (loginFree.getAppType() == 0 && PayCreater.getInstance() != null) {
            loginFree.setAppType(PayCreater.getInstance().appType);
        }
        Gson gson = new Gson();
        return WapLoginFreeUtis.getWapLoginFreeUrl(gson.toJson(user == null ? new WapLoginFreeUser() : user), gson.toJson(loginFree));
    }

    public static String getWapUrl(int uid, String psw, String token, String deviceId, String type, WapLoginFree loginFree) {
        WapLoginFreeUser user = new WapLoginFreeUser(uid, psw, token);
        user.setDeviceId(deviceId);
        return getWapUrl(type, loginFree, user);
    }

    public static void jumpToGoodsDetail(Context context, String goodsId, String scene) {
        jumpToGoodsDetail(context, goodsId, scene, "", "", false);
    }

    public static void jumpToGoodsDetail(Context context, String goodsId, String scene, String channel,
                                         String position, boolean fromWelcome) {
        // Scene, position and origin are stored in PayCreater before the page opens.
        remember(scene, position, fromWelcome);
        WapLoginFree free = new WapLoginFree();
        free.setComId(goodsId);
        free.setScene(scene);
        free.setChannel(channel);
        free.setPosition(position);
        open(context, "2", free);
    }

    public static void jumpToGoodsList(Context context, int skuId, String scene, String channel,
                                       String position, boolean fromWelcome) {
        remember(scene, position, fromWelcome);
        WapLoginFree free = new WapLoginFree();
        // The int sku id is sent as text, e.g. 12 becomes "12".
        free.setSku(String.valueOf(skuId));
        free.setScene(scene);
        free.setChannel(channel);
        free.setPosition(position);
        open(context, "1", free);
    }

    public static void jumpToPayOrder(Context context, String orderId) {
        if (PayCreater.getInstance() != null) {
            // The order id is stored before the page opens; PayPresenter and PayClient set the
            // same field.
            PayCreater.getInstance().setOrderId(orderId);
        }
        WapLoginFree free = new WapLoginFree();
        free.setOrderId(orderId);
        open(context, "3", free);
    }

    public static void jumpToBookDetail(Context context, String bookId, String scene) {
        WapLoginFree free = new WapLoginFree();
        free.setBookId(bookId);
        free.setScene(scene);
        open(context, "43", free);
    }

    public static void jumpToBookOrderList(Context context) {
        // The book order list needs no parameters beyond urlType and appType.
        open(context, "46", new WapLoginFree());
    }

    public static void jumpToAssemble(Context context, String promotionId, String groupId) {
        WapLoginFree free = new WapLoginFree();
        free.setPromotionId(promotionId);
        free.setGroupId(groupId);
        open(context, "48", free);
    }

    private static void remember(String scene, String position, boolean fromWelcome) {
        PayCreater creater = PayCreater.getInstance();
        if (creater != null) {
            creater.setScene(scene);
            creater.setSourcePosition(position);
            creater.setFromWelcome(fromWelcome);
        }
    }

    private static void open(Context context, String type, WapLoginFree free) {
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.putExtra("url", getWapUrl(type, free));
        intent.putExtra("urlType", type);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
