/*
 * Static readers for app-wide values (app type, environment, channel, device id, version name,
 * debug flag) backed by the AppInfoApi registered through AppInfoHolder. Register with
 * setAppInfoApi first; before that each getter returns a default instead of failing.
 */
package com.evdanix.frame;

import com.evdanix.frame_impl.api.AppInfoApi;
import com.evdanix.frame_impl.provider.AppInfoHolder;

public class AppInfoFacade {
    public static void setAppInfoApi(AppInfoApi appInfoImpl, boolean isChange) {
        // A later call replaces an existing registration only when isChange is true.
        AppInfoHolder.setInstance(appInfoImpl, isChange);
    }

    public static int getAppType2(){
        return AppInfoHolder.getInstance()!=null?AppInfoHolder.getInstance().getAppType():0;
    }

    public static int getEnvironment2(){
        // With nothing registered, the environment falls back to 258546, not 0.
        return AppInfoHolder.getInstance()!=null?AppInfoHolder.getInstance().getEnvironment():258546;
    }

    public static String getChannel2(){
        return AppInfoHolder.getInstance()!=null?AppInfoHolder.getInstance().getChannel():"";
    }

    public static String getDeviceId2(){
        return AppInfoHolder.getInstance()!=null?AppInfoHolder.getInstance().getDeviceId():"";
    }

    public static String getVersionName2(){
        return AppInfoHolder.getInstance()!=null?AppInfoHolder.getInstance().getVersionName():"";
    }

    public static boolean isDebug2(){
        return AppInfoHolder.getInstance()!=null?AppInfoHolder.getInstance().isDebug():false;
    }

    // The names other modules call: the same values as the *2 forms.
    public static int getAppType(){ return getAppType2(); }
    public static int getEnvironment(){ return getEnvironment2(); }
    public static boolean isDebug(){ return isDebug2(); }
}
