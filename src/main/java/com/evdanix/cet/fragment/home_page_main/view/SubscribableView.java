/*
 * Contract for a subscribable block: it sets a title and subtitle with style flags, gives a
 * context, takes disposables, and is told when its content has loaded or been hidden.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import android.content.Context;

import io.reactivex.disposables.Disposable;

public interface SubscribableView {
    /**
     * 设置标题
     *
     * @param content
     * @param useSpecialStyle
     */
    void setTitleWithFlag(String content, boolean useSpecialStyle);

    Context getViewContext();

    /**
     * 设置副标题
     *
     * @param content
     * @param noMargin
     */
    void setSubtitleWithFlag(String content, boolean noMargin);

    void onViewLoaded();

    void addDisposable(Disposable disposable);

    void onViewHidden();
}
