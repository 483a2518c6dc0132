/*
 * Receives a loaded post list from the model, or null when loading failed.
 */
package com.evdanix.community.ui.banji.view;

import com.evdanix.community.entity.HomePageTopicsBean;

import java.util.List;

/**
 * 帖子列表
 */

public interface PostsListView {

    void showPosts(List<HomePageTopicsBean> homePageTopicsBeanList);

}
