package com.evdanix.cet.util;

/**
 * The WeChat app id the app registers with WeChat. The app has one id for every kind of WeChat call.
 */
public class WeChatConfig {

    public static String getWeChatAppId(String type) {
        return "YOUR_WECHAT_APP_ID";
    }
}
