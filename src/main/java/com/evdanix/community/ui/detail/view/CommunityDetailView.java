/*
 * Callback contract for a community detail screen: it adds to DetailView hooks for a generic
 * result, a deleted topic or reply by id, and a topic list.
 */
package com.evdanix.community.ui.detail.view;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.view.DetailView;
import com.evdanix.tool_core.net.BaseModel;

public interface CommunityDetailView extends DetailView {

    void showResult(BaseModel baseModel);

    void onTopicDeleted(long topicId);

    void onReplyDeleted(long replyId);

    void showTopicList(HomePageTopicsBean topicsBean);
}
