package com.evdanix.cet.application;

import android.app.Application;

import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.videotransfer.VideoTransferHelper;

/**
 * Start-up of the video module: hands it the user's cache settings (auto cache, cache over mobile
 * data), the same ones the settings screen changes.
 */
public class VideoModuleInit {

    public void init(Application application) {
        VideoTransferHelper helper = VideoTransferHelper.getInstance();
        helper.setAllowCacheAuto(PreferenceUtils.getBoolean(application, "saveaoto", true));
        helper.setAllow234GCache(PreferenceUtils.getBoolean(application, "isnet4g", true));
    }
}
