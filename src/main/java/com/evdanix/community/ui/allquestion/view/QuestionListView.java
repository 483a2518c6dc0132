/*
 * Callbacks the presenter uses to hand results to the screen: a question page, a server exception
 * model, a thrown error, or topic detail.
 */
package com.evdanix.community.ui.allquestion.view;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.entity.QuestionTieBean;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

public interface QuestionListView {
     void showQuestions(List<QuestionTieBean> data);
     void showException(BaseModel<List<QuestionTieBean>> model);
     void showError(Throwable error);
     void showTopic(HomePageTopicsBean data);
}
