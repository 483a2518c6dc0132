/*
 * Builds web page and API URLs from the English environment base or from fixed hosts routed
 * through StubServerSetting.route. The rank, review and learn-step builders join parts with
 * CommonUtils2.concat. buildUrlWithParams adds a scheme and login parameters to a given address.
 * GoodsRepository uses getKetangUrl for cache keys, and ServiceFactory uses getSkuUrl and
 * getGuideUrl for its services.
 */
package com.evdanix.cet.fragment.forum.domain;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.cet.http.url.HttpUrl;
import com.evdanix.cet.util.SkuConfigHelper;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.UserLoginParams;
import com.evdanix.stubserver.StubServerSetting;

/**
 * Static URL helpers; most fixed hosts are returned as literals, through StubServerSetting.route
 * (unchanged unless the setting points the app at the server stand-in).
 */
@Deprecated
public class UrlBuilder {

    @Deprecated
    public static String getTuUrl() {
        return HttpUrl.getTU_URL_ENV();
    }

    public static String buildUrlWithParams(Context context, int skuId, String userType, String originUrl) {
        StringBuffer sb = new StringBuffer();
        sb.append(toHttpUrl(originUrl));
        if (!TextUtils.isEmpty(userType)) {
            if (!originUrl.contains("?")) {
                sb.append("?").append(UserLoginParams.buildUserParam(skuId, userType, SkuConfigHelper.getSkuId(true)));
            } else {
                sb.append("&").append(UserLoginParams.buildUserParam(skuId, userType, SkuConfigHelper.getSkuId(true)));
            }
        }
        return sb.toString();
    }

    public static String toHttpUrl(String url) {
        StringBuffer sb = new StringBuffer();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            sb.append("http://").append(url);
        } else {
            return url;
        }
        return sb.toString();
    }

    public static String buildRankSpokenUrl(long skuId, long userId) {
        // Example: skuId 2 and userId 7 give the English base plus
        // "learn-app/rank/spoken/2?userId=7".
        return CommonUtils2.concat(new Object[]{HttpUrl.getENGLISH_URL_ENV(), "learn-app/rank/spoken/", String.valueOf(skuId)})
                + "?userId=" + String.valueOf(userId);
    }

    /**
     * The words rank page of all users: for skuId 1 the English base URL plus
     * "learn-app/rank/word/1".
     */
    public static String buildRankUrl(int skuId) {
        return CommonUtils2.concat(new Object[]{HttpUrl.getENGLISH_URL_ENV(), "learn-app/rank/word/", String.valueOf(skuId)});
    }

    public static String buildReviewUrl(int pkId) {
        // Example: pkId 5 gives the English base plus "r/5".
        return CommonUtils2.concat(new Object[]{HttpUrl.getENGLISH_URL_ENV(), "r/", String.valueOf(pkId)});
    }

    public static String buildReviewDetailUrl(int id, int paperId) {
        // Example: id 3 and paperId 9 give "r/3/9" after the English base.
        return CommonUtils2.concat(HttpUrl.getENGLISH_URL_ENV(), "r/", String.valueOf(id), "/", String.valueOf(paperId));
    }

    public static String buildLearnStepUrl(int skuId, int appType, Long userId) {
        // Parts are joined as written: skuId 1, appType 2 and userId 5 give
        // "learn-app//learn-step/s-r?skuId=1&appType=2&userId=5" after the base.
        return CommonUtils2.concat(HttpUrl.getENGLISH_URL_ENV(), "learn-app/", "/learn-step/s-r", "?skuId=", String.valueOf(skuId),
                "&appType=", String.valueOf(appType), "&userId=", String.valueOf(userId));
    }

    public static String getPolicyUrl() {
        return StubServerSetting.route("https://list.vendor.example/policy");
    }

    public static String getUserAgreementUrl() {
        return StubServerSetting.route("https://list.vendor.example/userAgreement");
    }

    public static String getApiUrl() {
        return StubServerSetting.route("https://api.vendor.example/");
    }

    public static String getKetangUrl() {
        return StubServerSetting.route("https://ketang.api.vendor.example/");
    }

    public static String getNtikuUrl() {
        return StubServerSetting.route("https://ntiku.vendor.example/");
    }

    public static String getBangUrl() {
        return StubServerSetting.route("https://bang.api.vendor.example/");
    }

    public static String getItemUrl() {
        return StubServerSetting.route("https://item.vendor.example/");
    }


    public static String getSkuUrl() {
        return StubServerSetting.route("https://sku.vendor.example/");
    }

    /**
     * Unlike the other hosts this one has no trailing slash, and GuideService paths start with
     * "/".
     */
    public static String getGuideUrl() {
        return StubServerSetting.route("https://guide.api.vendor.example");
    }
}
