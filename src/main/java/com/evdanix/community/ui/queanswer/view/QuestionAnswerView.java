/*
 * View callback that receives a list of topic beans together with an int position.
 */
package com.evdanix.community.ui.queanswer.view;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.view.BaseView;

import java.util.List;

public interface QuestionAnswerView extends BaseView {
    //展示话题列表
    void showTopics(List<HomePageTopicsBean> topics, int postion);
}
