/*
 * Calls the top-right presenter makes back into its view: unread dot, disposable tracking, and
 * enabling the guide and WeChat icons.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import io.reactivex.disposables.Disposable;

public interface TopRightCornerView {
    void hideUnreadDot();

    void showUnreadDot();

    void  addDisposable(Disposable disposable);

    void trackGuideRequest(Disposable disposable);

    void enableGuideWx();

    void enableWeChat();
}
