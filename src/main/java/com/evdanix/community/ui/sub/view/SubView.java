package com.evdanix.community.ui.sub.view;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.view.ProgressStateView;

import java.util.List;

/**
 * A sub-forum's home as its presenter drives it: the pinned topics, the topics (type 2 a further page), the
 * end of a refresh or a page.
 */
public interface SubView extends ProgressStateView {
    void showTopTopics(List<HomePageTopicsBean> topics);

    void showTopics(List<HomePageTopicsBean> topics, int type);

    void onLoadError(Throwable e);

    void finishLoadMore(boolean noMoreData);

    void finishRefresh();
}
