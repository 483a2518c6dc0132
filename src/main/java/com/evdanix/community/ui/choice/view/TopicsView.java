package com.evdanix.community.ui.choice.view;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.view.BaseView;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

/**
 * The featured-posts screen as its presenter drives it: the topics of a load (type 2 a further page), the
 * load state and the end of a refresh or a page.
 */
public interface TopicsView extends BaseView {
    void onTopicsLoaded(List<HomePageTopicsBean> topics, int type);

    void onLoadMoreFinished(boolean noMoreData);

    void onRefreshFinished();

    void onModelReceived(BaseModel<?> model);

    void onRequestFailed(Throwable e);

    default void showLoading(int state) {
        showLoadState(state);
    }
}
