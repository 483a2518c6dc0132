package com.evdanix.ai_class.ui.aiclass.other;

/**
 * Told when a courseware download has been added to the download list.
 */
public interface DownloadCallback {
    void onAdded();
}
