/*
 * Holds one AppInfoApi implementation in a static field, set from outside through setInstance and
 * read back by getInstance. Its instance methods forward to that stored implementation, returning
 * 0, 258546, null or false when none is set.
 */
package com.evdanix.frame_impl.provider;

import com.evdanix.frame_impl.api.AppInfoApi;

public class AppInfoHolder implements AppInfoApi {
    private static AppInfoApi instance;

    public static void setInstance(AppInfoApi appInfoImpl, boolean isChange){
        // The first registration always stores the argument, even null; after that, only isChange
        // true overwrites it.
        if(instance!=null){
            if(isChange) instance=appInfoImpl;
        }else{
            instance=appInfoImpl;
        }
    }

    public static AppInfoApi getInstance(){
        if(instance==null){
            // no fallback is created here; the instance only comes from setInstance
            synchronized (UserInfoHolder.class){
                AppInfoApi current=instance;
            }
        }
        return instance;
    }

    @Override
    public int getAppType() {
        return instance!=null?instance.getAppType():0;
    }

    @Override
    public int getEnvironment() {
        return instance!=null?instance.getEnvironment():258546;
    }

    @Override
    public String getChannel() {
        // Unlike AppInfoFacade, the string fallbacks here are null, not empty.
        return instance!=null?instance.getChannel():null;
    }

    @Override
    public String getDeviceId() {
        return instance!=null?instance.getDeviceId():null;
    }

    @Override
    public String getVersionName() {
        return instance!=null?instance.getVersionName():null;
    }

    @Override
    public boolean isDebug() {
        return instance!=null?instance.isDebug():false;
    }
}
