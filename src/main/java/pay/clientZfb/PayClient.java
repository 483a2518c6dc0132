package pay.clientZfb;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import pay.clientZfb.paypost.creater.PayCreater;

/**
 * Pay client of the checkout: hands a signed order to WeChat Pay. The result comes back through
 * WXPayEntryActivity; when WeChat can't take the request, the order fails at once (not paid).
 */
public class PayClient {

    /** Where a goods page was opened from: value/scene as the H5 pages name it, code as a number. */
    public enum GoodsType {
        homePage("index", 1), video("video", 2), bbs("bbs", 3), goodsList("goodslist", 4),
        startPage("startpage", 5), other("other", 6);

        private final String value;
        private final int code;

        GoodsType(String value, int code) {
            this.value = value;
            this.code = code;
        }

        public String getValue() {
            return value;
        }

        public String getScene() {
            return value;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * @return true when WeChat took the request; false means the order failed and payFail was called
     */
    public static boolean wxPay(Context context, String orderId, String partnerId, String prepayId,
                                String nonceStr, String timeStamp, String sign) {
        PayCreater creater = PayCreater.getInstance();
        creater.setOrderId(orderId);
        IWXAPI api = WXAPIFactory.createWXAPI(context, creater.APPID, false);
        PayReq req = new PayReq();
        req.appId = creater.APPID;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        boolean sent = api.isWXAppInstalled() && api.registerApp(creater.APPID) && api.sendReq(req);
        if (!sent && creater.callBack != null) {
            creater.callBack.payFail(orderId);
        }
        return sent;
    }
}
