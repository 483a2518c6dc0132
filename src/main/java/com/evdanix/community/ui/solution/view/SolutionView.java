package com.evdanix.community.ui.solution.view;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.view.BaseView;

import java.util.List;

/**
 * The best-answers screen as its presenter drives it: the questions of a load (type 2 a further page).
 */
public interface SolutionView extends BaseView {
    void showTopics(List<HomePageTopicsBean> topics, int type);
}
