package com.evdanix.community.ui.watch.view;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.view.BaseView;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

/**
 * The "everyone is reading" screen as its presenter drives it: the topics of a load (direction 2 a further
 * page), the load state and the end of a page.
 */
public interface TopicListView extends BaseView {
    void showTopics(List<HomePageTopicsBean> topics, int direction);

    void onLoadFinished(boolean isEmpty);

    void onRequestResult(BaseModel<?> model);

    default void setLoadingState(int state) {
        showLoadState(state);
    }
}
