package com.evdanix.cet.util;

/**
 * The query that logs the user into a web page opened from the app (forum pages): user id,
 * password and SKU, e.g. "userId=1&password=x&skuId=4".
 */
public class UserLoginParams {

    public static String buildUserParam(int userId, String password, int skuId) {
        return CommonUtils2.concat("userId=", userId, "&password=", password, "&skuId=", skuId);
    }
}
