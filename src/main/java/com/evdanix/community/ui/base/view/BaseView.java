package com.evdanix.community.ui.base.view;

import com.evdanix.tool_core.net.BaseModel;

/**
 * What a community list screen shows for its presenter: the load state (1 content, 2 empty,
 * 3 offline), the end of a refresh or a page, and failures.
 */
public interface BaseView {

    void showLoadState(int state);

    void onError(Throwable e);

    default void finishLoadMore(boolean noMore) {
    }

    default void finishRefresh() {
    }

    default void showError(Throwable e) {
        onError(e);
    }

    default void showResult(BaseModel model) {
    }
}
