/*
 * Builds the base address of each backend service from the environment code returned by
 * AppInfoFacade.getEnvironment2. Most getters pick a host for the codes 193010, 127474 and 258546,
 * some also for 324082, and most leave the string empty for any other code. Most then force the
 * bare host (the one with no rd or test segment) when StringUtils.isBlank reports the channel from
 * getChannel2 blank and it has no "debug". That check runs last, so it wins over the environment
 * choice. getTuUrl, buildImageUrl, getShareUrl and getAiRoutingUrl skip the channel check, and
 * getSsoHostUrl folds it into its environment chain. The methods hold no state and can be called
 * in any order.
 */
package com.evdanix.tool_core.helper;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.stubserver.StubServerSetting;
import com.evdanix.tool_core.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 完整接口地址的URL. Every result passes through StubServerSetting.route, which leaves it as it is
 * unless the setting points the app at the server stand-in.
 */

public class ApiUrls {
    /**
     * 获取课堂的api地址
     *
     * @return String
     */
    public static String getKetangApiUrl() {
        // Starts empty; an environment code other than the three matched below keeps it empty
        // unless the channel check replaces it.
        String url = "";
        if (AppInfoFacade.getEnvironment2() == 193010) {
            url = "http://ketang.api.rd.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 127474) {
            url = "http://ketang.api.test.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 258546) {
            url = "https://ketang.api.evdanix.com/";
        } else {
            // 其他环境地址为空
            AppInfoFacade.getEnvironment2();
        }
        // A blank channel with no "debug" sends the call to the bare https host whatever the code,
        // so with code 127474 and a blank channel the test host chosen above is overwritten.
        if (StringUtils.isBlank(AppInfoFacade.getChannel2()) && !AppInfoFacade.getChannel2().contains("debug")) {
            url = "https://ketang.api.evdanix.com/";
        }
        return StubServerSetting.route(url);
    }

    /**
     * 获取班级圈的地址
     *
     * @return String
     */
    public static String getClassBbsUrl() {
        // Unlike getKetangApiUrl, code 324082 gets a host here (a fixed IP address with port
        // 8091), so only unmatched codes give an empty base.
        String url = "";
        if (AppInfoFacade.getEnvironment2() == 193010) {
            url = "http://classbbs.api.rd.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 127474) {
            url = "http://classbbs.api.test.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 258546) {
            url = "https://classbbs.api.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 324082) {
            url = "http://192.168.11.5:8091/";
        }
        // The channel override runs after the environment choice, so it also replaces the 324082
        // address.
        if (StringUtils.isBlank(AppInfoFacade.getChannel2()) && !AppInfoFacade.getChannel2().contains("debug")) {
            url = "https://classbbs.api.evdanix.com/";

        }
        return StubServerSetting.route(url);
    }

    /**
     * 获取bang的地址
     *
     * @return
     */
    public static String getBangUrl() {
        String url = "";
        if (AppInfoFacade.getEnvironment2() == 193010) {
            url = "http://bang.api.rd.evdanix.com/duibaApp/";
        } else if (AppInfoFacade.getEnvironment2() == 127474) {
            // Code 127474 uses the host with the so segment here rather than a test host.
            url = "http://bang.api.so.evdanix.com/duibaApp/";
        } else if (AppInfoFacade.getEnvironment2() == 258546) {
            url = "https://bang.api.evdanix.com/duibaApp/";
        } else if (AppInfoFacade.getEnvironment2() == 324082) {
            // Code 324082 shares the fixed address and port of getClassBbsUrl, without the
            // duibaApp path that the other branches add.
            url = "http://192.168.11.5:8091/";
        }
        if (StringUtils.isBlank(AppInfoFacade.getChannel2()) && !AppInfoFacade.getChannel2().contains("debug")) {
            url = "https://bang.api.evdanix.com/duibaApp/";
        }
        return StubServerSetting.route(url);
    }

    /**
     * Starts from the bare tu host over plain http, and only two cases change it: code 127474
     * picks the tu test host, and any code other than 193010, 258546 and 324082 switches to the
     * https api host. So code 193010 still gets the bare tu host, and there is no channel
     * override. Example: code 0 fails the first test, passes the second and yields the api host.
     */
    public static String getTuUrl() {
        String url = "http://tu.evdanix.com/";//tu图片服务器url地址
        if (AppInfoFacade.getEnvironment2() == 127474) {
            url = "http://tu.test.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() != 193010 && AppInfoFacade.getEnvironment2() != 258546 && AppInfoFacade.getEnvironment2() != 324082) {
            url = "https://api.evdanix.com/";
        }
        return StubServerSetting.route(url);
    }

    /**
     * 拼接图片的完整地址
     *
     * @param url
     * @return
     */
    public static String buildImageUrl(String url) {
        // A null path returns an empty string without routing; an empty path counts as relative
        // and becomes the bare tu host for the current code.
        if (url == null) {
            return "";
        }
        // Only paths without an http or https scheme get a host prefix; absolute addresses keep
        // their host and are only re-encoded below.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            // Codes 127474 and 193010 get the test and rd tu hosts; 258546 and every other code
            // get the bare tu host over plain http.
            if (AppInfoFacade.getEnvironment2() == 127474) {
                url = "http://tu.test.evdanix.com/" + url;
            } else if (AppInfoFacade.getEnvironment2() == 193010) {
                url = "http://tu.rd.evdanix.com/" + url;
            } else if (AppInfoFacade.getEnvironment2() == 258546) {
                url = "http://tu.evdanix.com/" + url;
            } else {
                url = "http://tu.evdanix.com/" + url;
            }
        }
        try {
            // URLEncoder encodes the whole address as form data, turning spaces into '+', which is
            // then rewritten to %20; other reserved characters such as '?', '=', '&' and '%' stay
            // encoded, so a query string or an already encoded %20 does not come through
            // unchanged.
            url = URLEncoder.encode(url, "utf-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
        }
        // Colons and slashes are decoded back so the scheme and path separators survive. Example:
        // relative path img/a b.png under code 127474 ends as the tu test host followed by
        // img/a%20b.png.
        url = url.replaceAll("%3A", ":").replaceAll("%2F", "/");
        return StubServerSetting.route(url);
    }

    /**
     * 获取userApi的地址
     *
     * @return
     */
    public static String getUcApiUrl() {
        // Code 324082 reuses the ucapi test host, and every host here is plain http, including the
        // one forced by the blank-channel check.
        String url = "";
        if (AppInfoFacade.getEnvironment2() == 193010) {
            url = "http://ucapi.rd.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 127474) {
            url = "http://ucapi.test.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 258546) {
            url = "http://ucapi.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 324082) {
            url = "http://ucapi.test.evdanix.com/";
        }
        if (StringUtils.isBlank(AppInfoFacade.getChannel2()) && !AppInfoFacade.getChannel2().contains("debug")) {
            url = "http://ucapi.evdanix.com/";
        }
        return StubServerSetting.route(url);
    }

    /**
     * 获取base地址接口
     * @return String
     */
    public static String getApiUrl() {
        String url = "";
        if (AppInfoFacade.getEnvironment2() == 193010) {
            url = "http://api.rd.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 127474) {
            url = "http://api.test.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 258546) {
            url = "https://api.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 324082) {
            // Code 324082 points at a fixed IP address instead of a named host.
            url = "http://172.16.160.175/";
        }
        // Forces the bare https api host, also replacing the 324082 address when the channel is
        // blank.
        if (StringUtils.isBlank(AppInfoFacade.getChannel2()) && !AppInfoFacade.getChannel2().contains("debug")) {
            url = "https://api.evdanix.com/";
        }
        return StubServerSetting.route(url);
    }

    /**
     * 获取ai的api地址
     *
     * @return String
     */
    public static String getAiUrl() {
        String url = "";
        if (AppInfoFacade.getEnvironment2() == 193010) {
            url = "http://ai.api.rd.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 127474) {
            url = "http://ai.api.test.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 258546 || AppInfoFacade.getEnvironment2() == 324082) {
            url = "https://ai.api.evdanix.com/";
        }
        if (StringUtils.isBlank(AppInfoFacade.getChannel2()) && !AppInfoFacade.getChannel2().contains("debug")) {
            url = "https://ai.api.evdanix.com/";
        }
        return StubServerSetting.route(url);
    }

    /**
     * 获取微信支付地址
     *
     * @return String
     */
    public static String getWxPayUrl() {
        // No branch for 324082, so that code gives an empty base unless the channel is blank; the
        // bare pay host here is plain http and carries the wxDuiaApp path.
        String url = "";
        if (AppInfoFacade.getEnvironment2() == 193010) {
            url = "http://pay.rd.evdanix.com/wxDuiaApp/";
        } else if (AppInfoFacade.getEnvironment2() == 127474) {
            url = "http://pay.test.evdanix.com/wxDuiaApp/";
        } else if (AppInfoFacade.getEnvironment2() == 258546) {
            url = "http://pay.evdanix.com/wxDuiaApp/";
        }
        if (StringUtils.isBlank(AppInfoFacade.getChannel2()) && !AppInfoFacade.getChannel2().contains("debug")) {
            url = "http://pay.evdanix.com/wxDuiaApp/";
        }
        return StubServerSetting.route(url);
    }

    /**
     * 获取imageHost的url
     *
     * @return String
     */
    public static String getImageHostUrl(){
        // The hosts here have no trailing slash, unlike getTuUrl, so a path appended to the result
        // needs its own leading slash; code 324082 shares the tu test host.
        String url = "";
        if (AppInfoFacade.getEnvironment2() == 193010) {
            url = "http://tu.rd.evdanix.com";
        } else if (AppInfoFacade.getEnvironment2() == 127474) {
            url = "http://tu.test.evdanix.com";
        } else if (AppInfoFacade.getEnvironment2() == 258546) {
            url = "http://tu.evdanix.com";
        } else if (AppInfoFacade.getEnvironment2() == 324082) {
            url = "http://tu.test.evdanix.com";
        }
        if (StringUtils.isBlank(AppInfoFacade.getChannel2()) && !AppInfoFacade.getChannel2().contains("debug")) {
            url = "http://tu.evdanix.com";
        }
        return StubServerSetting.route(url);
    }

    /**
     * 获取share的地址
     *
     * @return
     */
    public static String getShareUrl() {
        // No channel check here: codes 258546 and 324082 both give the bare https share host, and
        // any other code routes an empty string whatever the channel.
        String url = "";
        if (AppInfoFacade.getEnvironment2() == 193010) {
            url = "https://share.rd.evdanix.com/openinfo/";
        } else if (AppInfoFacade.getEnvironment2() == 127474) {
            url = "https://share.test.evdanix.com/openinfo/";
        } else if (AppInfoFacade.getEnvironment2() == 258546) {
            url = "https://share.evdanix.com/openinfo/";
        } else if (AppInfoFacade.getEnvironment2() == 324082) {
            url = "https://share.evdanix.com/openinfo/";
        }
        return StubServerSetting.route(url);
    }

    /**
     * 获取登录接口的地址
     *
     * @return String
     */
    public static String getSsoUrl() {
        // Codes other than the three get an empty sso base unless the channel is blank; 324082 has
        // no branch of its own.
        String url = "";
        if (AppInfoFacade.getEnvironment2() == 193010) {
            url = "http://sso.rd.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 127474) {
            url = "http://sso.test.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 258546) {
            url = "https://sso.evdanix.com/";
        } else {
            // 其他环境地址为空
            AppInfoFacade.getEnvironment2();
        }
        if (StringUtils.isBlank(AppInfoFacade.getChannel2()) && !AppInfoFacade.getChannel2().contains("debug")) {
            url = "https://sso.evdanix.com/";
        }
        return StubServerSetting.route(url);
    }


    /**
     * 获取后台地址
     *
     * @return String
     */
    public static String getSsoBackUrl() {
        String url = "";
        if (AppInfoFacade.getEnvironment2() == 193010) {
            // Code 193010 uses https here while 127474 uses plain http.
            url = "https://sso.back.rd.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 127474) {
            url = "http://sso.back.test.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 258546) {
            url = "https://sso.back.evdanix.com/";
        } else {
            // 其他环境地址为空
            AppInfoFacade.getEnvironment2();
        }
        if (StringUtils.isBlank(AppInfoFacade.getChannel2()) && !AppInfoFacade.getChannel2().contains("debug")) {
            url = "https://sso.back.evdanix.com/";
        }
        return StubServerSetting.route(url);
    }

    /**
     * 是否是测试环境
     *
     * @return 是否是测试环境
     */
    public static boolean isTestEnv() {
        // A blank channel with no "debug" makes this false even for codes 193010 and 127474,
        // matching the getters that force the bare host in that case.
        if (StringUtils.isBlank(AppInfoFacade.getChannel2()) && !AppInfoFacade.getChannel2().contains("debug")) {
            return false;
        }
        // Otherwise true only for codes 193010 and 127474; 258546, 324082 and all others give
        // false.
        return AppInfoFacade.getEnvironment2() == 193010 || AppInfoFacade.getEnvironment2() == 127474;
    }

    /**
     * 获取支付地址
     *
     * @return 支付地址
     */
    public static String getPayUrl() {
        // The channel check comes first and returns at once; otherwise every code maps to a host,
        // with 258546 and any unmatched code both getting the bare pay host, so this method never
        // routes an empty base.
        if (StringUtils.isBlank(AppInfoFacade.getChannel2()) && !AppInfoFacade.getChannel2().contains("debug")) {
            return StubServerSetting.route("http://pay.evdanix.com/");
        } else {
            if (AppInfoFacade.getEnvironment2() == 127474) {
                return StubServerSetting.route("http://pay.test.evdanix.com/");
            } else if (AppInfoFacade.getEnvironment2() == 258546) {
                return StubServerSetting.route("http://pay.evdanix.com/");
            } else if (AppInfoFacade.getEnvironment2() == 193010) {
                return StubServerSetting.route("http://pay.rd.evdanix.com/");
            } else {
                return StubServerSetting.route("http://pay.evdanix.com/");
            }
        }
    }


    /**
     * 根据topic获取文章的url
     *
     * @return String
     */
    public static String getTopicUrl(String topicId) {
        // topicId is appended by plain string concatenation, so null becomes the text "null" and
        // no escaping is done.
        String url = "";
        if (AppInfoFacade.getEnvironment2() == 193010) {
            url = "http://classbbs.api.rd.evdanix.com/duiaBbs/topic/" + topicId;
        } else if (AppInfoFacade.getEnvironment2() == 127474) {
            url = "http://classbbs.api.test.evdanix.com/duiaBbs/topic/" + topicId;
        } else if (AppInfoFacade.getEnvironment2() == 258546) {
            url = "https://classbbs.api.evdanix.com/duiaBbs/topic/" + topicId;
        } else if (AppInfoFacade.getEnvironment2() == 324082) {
            url = "http://192.168.11.5:8091/duiaBbs/topic/" + topicId;
        }
        // An unmatched code with a non-blank channel leaves url empty, so the result then carries
        // neither host nor topicId.
        if (StringUtils.isBlank(AppInfoFacade.getChannel2()) && !AppInfoFacade.getChannel2().contains("debug")) {
            url = "https://classbbs.api.evdanix.com/duiaBbs/topic/" + topicId;
        }
        return StubServerSetting.route(url);
    }


    /**
     * 获取课堂的api地址
     *
     * @return String
     */
    public static String getKetangBaseUrl() {
        // Same hosts and rules as getKetangApiUrl: unmatched codes give an empty base unless the
        // channel is blank.
        String url = "";
        if (AppInfoFacade.getEnvironment2() == 193010) {
            url = "http://ketang.api.rd.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 127474) {
            url = "http://ketang.api.test.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 258546) {
            url = "https://ketang.api.evdanix.com/";
        } else {
            // 其他环境地址为空
            AppInfoFacade.getEnvironment2();
        }
        if (StringUtils.isBlank(AppInfoFacade.getChannel2()) && !AppInfoFacade.getChannel2().contains("debug")) {
            url = "https://ketang.api.evdanix.com/";
        }
        return StubServerSetting.route(url);
    }

    /**
     * 获取招聘的地址
     *
     * @return String
     */
    public static String getZhaopinUrl() {
        String url = "";
        if (AppInfoFacade.getEnvironment2() == 193010) {
            // Code 193010 uses https while 127474 uses plain http; code 324082 has no branch.
            url = "https://zhaopin.rd.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 127474) {
            url = "http://zhaopin.test.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 258546) {
            url = "https://zhaopin.evdanix.com/";
        }
        if (StringUtils.isBlank(AppInfoFacade.getChannel2()) && !AppInfoFacade.getChannel2().contains("debug")) {
            url = "https://zhaopin.evdanix.com/";
        }
        return StubServerSetting.route(url);
    }

    /**
     * 获取sso host的地址
     *
     * @return String
     */
    public static String getSsoHostUrl() {
        // These hosts have no trailing slash, and code 127474 uses the sso1 test host rather than
        // the sso test host of getSsoUrl.
        String url = "";
        if (AppInfoFacade.getEnvironment2() == 193010) {
            url = "http://sso.rd.evdanix.com";
        } else if (AppInfoFacade.getEnvironment2() == 127474) {
            url = "http://sso1.test.evdanix.com";
        } else if (AppInfoFacade.getEnvironment2() == 258546) {
            url = "https://sso.evdanix.com";
        } else if (StringUtils.isBlank(AppInfoFacade.getChannel2()) && !AppInfoFacade.getChannel2().contains("debug")) {
            url = "https://sso.evdanix.com";
        }
        return StubServerSetting.route(url);
    }

    /**
     * 默认课堂api地址
     * @return String
     */
    public static String getDefaultKetangUrl(){
        // Ignores both the environment code and the channel.
        return StubServerSetting.route("https://ketang.api.evdanix.com/");
    }

    /**
     * Fixed base of the public WeChat API, routed like the others but not chosen by environment or
     * channel.
     */
    public static String getWeixinApiUrl(){
        return StubServerSetting.route("https://api.weixin.qq.com/");
    }


    /**
     * 获取二维码的地址
     *
     * @return String
     */
    public static String getQrcodeUrl() {
        // The result ends in the qrcode path with no trailing slash.
        String url = "";
        if (AppInfoFacade.getEnvironment2() == 193010) {
            url = "http://muc.rd.evdanix.com/qrcode";
        } else if (AppInfoFacade.getEnvironment2() == 127474) {
            url = "http://muc.test.evdanix.com/qrcode";
        } else if (AppInfoFacade.getEnvironment2() == 258546) {
            url = "http://muc.evdanix.com/qrcode";
        }
        if (StringUtils.isBlank(AppInfoFacade.getChannel2()) && !AppInfoFacade.getChannel2().contains("debug")) {
            url = "http://muc.evdanix.com/qrcode";
        }
        return StubServerSetting.route(url);
    }

    /**
     * 获取ai-routing的api地址
     *
     * @return String
     */
    public static String getAiRoutingUrl() {
        // No channel override and no 324082 branch, so any code outside the three routes an empty
        // string even when the channel is blank.
        String url = "";
        if (AppInfoFacade.getEnvironment2() == 193010) {
            url = "http://ai-routing.api.rd.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 127474) {
            url = "http://ai-routing.api.test.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 258546) {
            url = "https://ai-routing.api.evdanix.com/";
        }
        return StubServerSetting.route(url);
    }

    /**
     * 获取limit-buy的地址
     *
     * @return String
     */
    public static String getLimitBuyUrl() {
        // Same three-code selection over plain http; code 324082 gives an empty base unless the
        // channel is blank.
        String url = "";
        if (AppInfoFacade.getEnvironment2() == 193010) {
            url = "http://limit-buy.rd.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 127474) {
            url = "http://limit-buy.test.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 258546) {
            url = "http://limit-buy.evdanix.com/";
        }
        if (StringUtils.isBlank(AppInfoFacade.getChannel2()) && !AppInfoFacade.getChannel2().contains("debug")) {
            url = "http://limit-buy.evdanix.com/";
        }
        return StubServerSetting.route(url);
    }

    /**
     * Picks the integral host for codes 193010, 127474 and 258546 over plain http, leaves other
     * codes empty, and lets a blank channel with no "debug" force the bare integral host before
     * routing.
     */
    public static String getIntegralUrl() {
        String url = "";
        if (AppInfoFacade.getEnvironment2() == 193010) {
            url = "http://integral.rd.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 127474) {
            url = "http://integral.test.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 258546) {
            url = "http://integral.evdanix.com/";
        }
        if (StringUtils.isBlank(AppInfoFacade.getChannel2()) && !AppInfoFacade.getChannel2().contains("debug")) {
            url = "http://integral.evdanix.com/";
        }
        return StubServerSetting.route(url);
    }


    /**
     * 获取红包的地址
     * @return
     */
    public static String getRedPacketUrl() {
        // Code 324082 has no branch here, so it gets a host only through the channel check.
        String url = "";
        if (AppInfoFacade.getEnvironment2() == 193010) {
            url = "http://redpacket.rd.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 127474) {
            url = "http://redpacket.test.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 258546) {
            url = "http://redpacket.evdanix.com/";
        }
        if (StringUtils.isBlank(AppInfoFacade.getChannel2()) && !AppInfoFacade.getChannel2().contains("debug")) {
            url = "http://redpacket.evdanix.com/";
        }
        return StubServerSetting.route(url);
    }

    /**
     * Selects the wallet base with the app path: rd and test hosts over http for 193010 and
     * 127474, the bare host over https for 258546 or a blank channel, otherwise empty.
     */
    public static String getWalletUrl() {
        String url = "";
        if (AppInfoFacade.getEnvironment2() == 193010) {
            url = "http://wallet.rd.evdanix.com/app/";
        } else if (AppInfoFacade.getEnvironment2() == 127474) {
            url = "http://wallet.test.evdanix.com/app/";
        } else if (AppInfoFacade.getEnvironment2() == 258546) {
            url = "https://wallet.evdanix.com/app/";
        }
        if (StringUtils.isBlank(AppInfoFacade.getChannel2()) && !AppInfoFacade.getChannel2().contains("debug")) {
            url = "https://wallet.evdanix.com/app/";
        }
        return StubServerSetting.route(url);
    }
    /**
     * Returns the appbanner endpoint rather than a bare host, over https for each matched code,
     * and an empty string for unmatched codes unless the channel is blank.
     */
    public static String getBannerUrl() {
        String url = "";
        if (AppInfoFacade.getEnvironment2() == 193010) {
            url = "https://mlist.rd.evdanix.com/appbanner";
        } else if (AppInfoFacade.getEnvironment2() == 127474) {
            url = "https://mlist.test.evdanix.com/appbanner";
        } else if (AppInfoFacade.getEnvironment2() == 258546) {
            url = "https://mlist.evdanix.com/appbanner";
        }
        if (StringUtils.isBlank(AppInfoFacade.getChannel2()) && !AppInfoFacade.getChannel2().contains("debug")) {
            url = "https://mlist.evdanix.com/appbanner";
        }
        return StubServerSetting.route(url);
    }

    /**
     * 获取课堂Host地址
     * @return
     */
    public static String getKetangHostUrl() {
        // Gives the same result as getKetangBaseUrl and getKetangApiUrl for every code and
        // channel.
        String url = "";
        if (AppInfoFacade.getEnvironment2() == 193010) {
            url = "http://ketang.api.rd.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 127474) {
            url = "http://ketang.api.test.evdanix.com/";
        } else if (AppInfoFacade.getEnvironment2() == 258546) {
            url = "https://ketang.api.evdanix.com/";
        }
        if (StringUtils.isBlank(AppInfoFacade.getChannel2()) && !AppInfoFacade.getChannel2().contains("debug")) {
            url = "https://ketang.api.evdanix.com/";
        }
        return StubServerSetting.route(url);
    }

}
