/*
 * Both methods read the environment code and pick one of three base URLs. The two codes listed get
 * their own hosts, and any other value gets the https host. StubServerSetting.route receives the
 * chosen URL and its result is returned. Only the stat hosts end in a slash.
 */
package com.example.welcome_banner;

import android.content.Context;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.stubserver.StubServerSetting;

public class ServerUrls {


    public static String getKetangHost(Context context) {
        int env = AppInfoFacade.getEnvironment2();
        String url;
        if (127474 == env) {
            url = "http://main-api.test.example";
        } else if (193010 == env) {
            url = "http://main-api.rd.example";
        } else {
            url = "https://main-api.example";
        }

        return StubServerSetting.route(url);
    }

    public static String getApiHost(Context context) {
        int env = AppInfoFacade.getEnvironment2();
        String url;
        if (127474 == env) {
            url = "http://stat-api.test.example/";
        } else if (193010 == env) {
            url = "http://stat-api.rd.example/";
        } else {
            url = "https://stat-api.example/";
        }

        return StubServerSetting.route(url);
    }
}
