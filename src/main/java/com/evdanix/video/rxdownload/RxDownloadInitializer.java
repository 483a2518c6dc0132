package com.evdanix.video.rxdownload;

import android.app.Application;

import com.evdanix.duiadown.VideoDownloadManager;
import com.evdanix.videotransfer.VideoTransferHelper;

/**
 * Start-up of the video cache: the cache queue gets its directory, and downloads left waiting
 * resume when the cache settings allow it. debug only marks the build.
 */
public class RxDownloadInitializer {
    private static boolean initialized;
    public static boolean debug;

    public static synchronized void init(Application application, boolean isDebug) {
        debug = isDebug;
        if (initialized) {
            return;
        }
        initialized = true;
        VideoDownloadManager.getInstance().init(application, new String[0]);
        VideoTransferHelper.getInstance().videoCacheStartOrPause();
    }
}
