/*
 * Holds the pay module's settings and current order state as one shared instance. PayBuilder
 * collects settings and build creates the object, but only init stores it for getInstance, which
 * returns null until then. The constructor copies the builder values but takes environment,
 * channel and app type from AppInfoFacade. Order id, shop flags, scene, source position and the
 * welcome flag are written through to PayStorage by their setters and reread by their getters. The
 * callbacks in this package read appType and isSSX from the instance.
 */
package pay.clientZfb.paypost.creater;

import com.evdanix.frame.AppInfoFacade;

import pay.clientZfb.PayClient;
import pay.clientZfb.PayCompany;
import pay.storage.PayStorage;

public class PayCreater {
    /**
     * Reading this public field directly skips PayStorage; getOrderId rereads storage first.
     */
    public String orderId;
    public boolean isBookShop;//书城支付
    public boolean isBookPay;//实体码书支付
    public String api_env = "release";
    public String channal ="oppo";
    public String APPID = "";
    public String EncryptKey = "YOUR_ENCRYPT_KEY";
    public String H5_Prefix;
    public PayCompany.Company company;
    public CallBack callBack;
    public int appType;
    public boolean isCheckInfo;
    /**
     * Buy states are kept as the strings "true" and "false", not as booleans.
     */
    public static final String BUY_STATE_ALREADY_BUY = "true";//已经购买
    public static final String BUY_STATE_NO_BUY = "false";//未购买
    public String scene = PayClient.GoodsType.homePage.getValue();
    private String sourcePosition;
    private boolean isFromWelcome = false;
    private static PayCreater instance;
    private boolean isClearCache = true;
    /**
     * Class types are the numbered strings "1" to "7", compared as strings.
     */
    public static final String CLASS_TYPE_ALREADY = "1";
    public static final String CLASS_TYPE_FLOW = "2";
    public static final String CLASS_TYPE_GIVE = "3";
    public static final String CLASS_TYPE_DEPOSIT = "4"; //定金支付
    public static final String CLASS_TYPE_NOT_DUIA = "5"; //非本平台充值
    public static final String CLASS_TYPE_REPAIR_MONEY = "6"; //补修支付
    public static final String CLASS_TYPE_RETURN_CASH = "7"; //返现支付
    public int shareTypeId = 18;//分享平台Id
    public boolean isSSX = false;
    public boolean isSpecial = false;

    public PayCreater(final PayBuilder builder) {
        // Environment code 127474 gives "test", 193010 gives "rdtest", and any other value gives
        // "release", replacing the field default.
        if(AppInfoFacade.getEnvironment2() == 127474){
            api_env ="test";
        }else if(AppInfoFacade.getEnvironment2() == 193010){
            api_env ="rdtest";
        }else{
            api_env ="release";
        }
        // Channel and app type always come from AppInfoFacade, so the builder has no setter for
        // them.
        channal =AppInfoFacade.getChannel2();
        APPID = builder.APPID;
        EncryptKey = builder.EncryptKey;
        H5_Prefix = builder.H5_Prefix;
        company = builder.company;
        callBack = builder.callBack;
        appType = AppInfoFacade.getAppType2();
        isCheckInfo = builder.isCheckPayInfo;
        isClearCache = builder.isClearCache;
        shareTypeId = builder.shareTypeId;
        isSSX = builder.isSSX;
    }

    /**
     * Returns whatever init last stored; build alone does not register an instance, so skipping
     * init yields null.
     */
    public static synchronized PayCreater getInstance() {
        return instance;
    }


    public boolean isClearCache() {
        return isClearCache;
    }

    public void setClearCache(boolean clearCache) {
        isClearCache = clearCache;
    }

    public String getOrderId() {
        orderId = PayStorage.getOrderId();
        // Refreshes the field from PayStorage and maps a stored null to "", so callers always get
        // a non-null string.
        return orderId == null ? "" : orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
        PayStorage.setOrderId(orderId);
    }

    public boolean isBookShop () {
        isBookShop = PayStorage.isBookShop();
        return isBookShop;
    }

    public void setBookShop(boolean bookShop) {
        isBookShop = bookShop;
        PayStorage.setBookShop(isBookShop);
    }

    public boolean isBookPay() {
        isBookPay = PayStorage.isBookPay();
        return isBookPay;
    }

    public void setBookPay(boolean bookPay) {
        isBookPay = bookPay;
        PayStorage.setBookPay(bookPay);
    }

    public String getScene() {
        // Unlike the other getters, this leaves the scene field untouched, so the homePage default
        // is seen only through direct field access.
        return PayStorage.getScene();
    }

    public void setScene(String scene) {
        this.scene = scene;
        PayStorage.setScene(scene);
    }

    public String getSourcePosition() {
        sourcePosition = PayStorage.getSourcePosition();
        return sourcePosition == null ? "" : sourcePosition;
    }

    public void setSourcePosition(String sourcePosition) {
        PayStorage.setSourcePosition(sourcePosition);
        this.sourcePosition = sourcePosition;
    }

    public boolean isFromWelcome() {
        isFromWelcome = PayStorage.isFromWelcome();
        return isFromWelcome;
    }

    public void setFromWelcome(boolean fromWelcome) {
        isFromWelcome = fromWelcome;
        PayStorage.setFromWelcome(fromWelcome);
    }

    public static void init (PayCreater creater) {
        instance = creater;
    }
    /**
     * Each setter returns the builder for chaining; fields left unset keep the defaults below,
     * such as isClearCache true and shareTypeId 18.
     */
    public static class PayBuilder extends Builder {

        public String APPID = "";
        public String EncryptKey = "YOUR_ENCRYPT_KEY";
        public String H5_Prefix;
        public PayCompany.Company company;
        public CallBack callBack;
        public boolean isCheckPayInfo = false;
        public boolean isClearCache = true;
        public int shareTypeId = 18;//分享平台Id
        public boolean isSSX = false;

        @Override
        public Builder setAppID(String ID) {
            this.APPID = ID;
            return this;
        }

        @Override
        public PayCreater build() {
            // Makes a new PayCreater from the current builder values on each call; PayCreater.init
            // is still needed to make it the shared instance.
            return new PayCreater(this);
        }

        @Override
        public Builder setEncryptKey(String key) {
            this.EncryptKey = key;
            return this;
        }

        @Override
        public Builder setH5_Prefix(String h5Prefix) {
            this.H5_Prefix = h5Prefix;
            return this;
        }

        @Override
        public Builder setCompany(PayCompany.Company company) {
            this.company = company;
            return this;
        }

        @Override
        public Builder setCallBack(CallBack back) {
            this.callBack = back;
            return this;
        }

        @Override
        public Builder checkPayInfo(boolean isCheckPayInfo) {
            this.isCheckPayInfo = isCheckPayInfo;
            return this;
        }

        @Override
        public Builder clearCache(boolean isClearCache) {
            this.isClearCache = isClearCache;
            return this;
        }

        @Override
        public Builder setShareTypeId(int shareTypeId) {
            this.shareTypeId = shareTypeId;
            return this;
        }

        @Override
        public Builder setIsSSX(boolean isSSX) {
            this.isSSX = isSSX;
            return this;
        }
    }
}
