package pay.freelogin;

import android.net.Uri;

import com.evdanix.stubserver.StubServerSetting;

import pay.clientZfb.paypost.creater.PayCreater;

/**
 * Builds the address of the goods/pay site's free-login entry: the user and the page parameters
 * go along as JSON, and the site opens the page named by the parameters' urlType.
 */
public class WapLoginFreeUtis {

    public static String getHost() {
        PayCreater creater = PayCreater.getInstance();
        String env = creater == null ? "release" : creater.api_env;
        String host;
        if ("test".equalsIgnoreCase(env)) {
            host = "http://mapi.test.evdanix.com/";
        } else if ("rdtest".equalsIgnoreCase(env)) {
            host = "http://mapi.rd.evdanix.com/";
        } else {
            host = "https://mapi.evdanix.com/";
        }
        return StubServerSetting.route(host);
    }

    public static String getWapLoginFreeUrl(String userJson, String paramsJson) {
        return getHost() + "wap/freeLogin?data=" + Uri.encode(userJson) + "&params=" + Uri.encode(paramsJson);
    }
}
