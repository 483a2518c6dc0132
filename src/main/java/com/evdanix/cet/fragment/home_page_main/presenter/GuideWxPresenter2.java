/*
 * Drives the home page's top-right corner through TopRightCornerView. loadGuideWxInfo fetches the
 * guide for HOME_SCENE, keeps the result for getGuideWxInfo and enables the entry.
 * checkNotification shows or hides the unread dot from UnreadMessageChecker. The only shared state
 * is the last stored guide info.
 */
package com.evdanix.cet.fragment.home_page_main.presenter;

import android.content.Context;

import com.evdanix.cet.entity.GuideWxInfo2;
import com.evdanix.cet.fragment.home_page_main.view.TopRightCornerView;
import com.evdanix.cet.guide.wx.api.GuideWxInfoRepository;
import com.evdanix.cet.notification.UnreadMessageChecker;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import io.reactivex.disposables.Disposable;

/**
 * The home page's top-right corner: the WeChat guide of the home scene and the unread-notice dot.
 */
public class GuideWxPresenter2 implements GuideWxContract {

    /** Guide scene of the home page. */
    static final int HOME_SCENE = 1;

    private final TopRightCornerView view;
    /**
     * Assigned only in onSuccsess, even when the value is null. A failed load leaves the earlier
     * value in place.
     */
    private GuideWxInfo2 guideWxInfo;

    public GuideWxPresenter2(TopRightCornerView view) {
        this.view = view;
    }

    @Override
    public void loadGuideWxInfo(final GuideWxCallback callback) {
        // A new repository is created on each call. Two overlapping calls both write guideWxInfo,
        // and the last one to answer wins.
        new GuideWxInfoRepository().fetchGuideWxInfo(HOME_SCENE, new OnHttpResponseListenner2<GuideWxInfo2>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The view keeps the Disposable, so cancelling the request is up to the view.
                view.trackGuideRequest(d);
            }

            @Override
            public void onSuccsess(GuideWxInfo2 info) {
                guideWxInfo = info;
                // A successful response with null info leaves the entry as it was. A non-null
                // response enables it.
                if (info != null) {
                    view.enableGuideWx();
                }
                if (callback != null) {
                    callback.onGuideWx(info);
                }
            }

            @Override
            public void onFailure(GuideWxInfo2 info, Throwable throwable) {
                // A failure also enables the entry, and the callback receives null whatever info
                // arrived.
                view.enableGuideWx();
                if (callback != null) {
                    callback.onGuideWx(null);
                }
            }
        });
    }

    @Override
    public GuideWxInfo2 getGuideWxInfo() {
        return guideWxInfo;
    }

    @Override
    public void checkNotification(Context context, long userId) {
        // Each call sets the dot explicitly, either shown or hidden. Repeated calls therefore
        // track the current unread state.
        if (new UnreadMessageChecker().hasUnshownMessages(context)) {
            view.showUnreadDot();
        } else {
            view.hideUnreadDot();
        }
    }
}
