package com.evdanix.frame_impl.api;

/** App information the app hands to the frame (AppInfoFacade.setAppInfoApi). */
public interface AppInfoApi {
    int getAppType();
    int getEnvironment();
    String getChannel();
    String getDeviceId();
    String getVersionName();
    boolean isDebug();
}
