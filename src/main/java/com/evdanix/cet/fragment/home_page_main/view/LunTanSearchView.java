/*
 * View contract for the home forum page: it renders search labels, exposes its forum list widget
 * for the caller to fill, and can reload the labels apart from the content.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV;

import java.util.List;

/**
 * 首页论坛帖子页的view
 *
 */
public interface LunTanSearchView extends RefreshableView {

    void showSearchLabels(List<LabelLunTanHomeSearch> labels);

    ForumListRV getForumList();

    void refreshLabels();
}
