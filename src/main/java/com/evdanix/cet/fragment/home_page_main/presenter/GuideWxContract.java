package com.evdanix.cet.fragment.home_page_main.presenter;

import android.content.Context;

import com.evdanix.cet.entity.GuideWxInfo2;

/**
 * Presenter side of the home page's top-right corner: the "free materials" WeChat guide entry and
 * the unread-notice dot.
 */
public interface GuideWxContract {

    /**
     * Receives the fetched guide info, or null when there is none.
     */
    interface GuideWxCallback {
        void onGuideWx(GuideWxInfo2 guideWxInfo);
    }

    /**
     * Fetches the guide info; the callback, when given, gets the result.
     */
    void loadGuideWxInfo(GuideWxCallback callback);

    /**
     * The last fetched guide info, or null.
     */
    GuideWxInfo2 getGuideWxInfo();

    /**
     * Shows the unread dot when a stored notice has not been shown yet.
     */
    void checkNotification(Context context, long userId);
}
