package pay.fragment;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.clientZfb.paypost.creater.CallBack;

/**
 * What the goods pages call from JavaScript ("supportJs"): open a goods detail or list, or log in.
 * Each call is handed to the app's pay callback on the main thread.
 */
public class SupportJsBridge {
    private final Activity activity;

    public SupportJsBridge(Activity activity) {
        this.activity = activity;
    }

    private CallBack callBack() {
        PayCreater creater = PayCreater.getInstance();
        return creater == null ? null : creater.callBack;
    }

    @JavascriptInterface
    public void js_jumpToGoodsDetail(final String value) {
        final CallBack callBack = callBack();
        if (callBack != null && activity != null) {
            activity.runOnUiThread(() -> callBack.js_jumpToGoodsDetail(value));
        }
    }

    @JavascriptInterface
    public void js_jumpToGoodsList(final String value) {
        final CallBack callBack = callBack();
        if (callBack != null && activity != null) {
            activity.runOnUiThread(() -> callBack.js_jumpToGoodsList(value));
        }
    }

    @JavascriptInterface
    public void jumpToLogin(final String json) {
        final CallBack callBack = callBack();
        if (callBack != null && activity != null) {
            activity.runOnUiThread(() -> callBack.jumpToLogin(activity, json));
        }
    }
}
