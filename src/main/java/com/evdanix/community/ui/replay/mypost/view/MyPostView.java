/*
 * Callbacks MyPostPresenter uses to deliver results: showPosts, onRequestFailed and onRequestError
 * answer loadPosts, and the other three answer loadSameQuestions with its list, failed response or
 * error.
 */
package com.evdanix.community.ui.replay.mypost.view;

import com.evdanix.community.entity.MyPostBean;
import com.evdanix.community.entity.MySameQuestionBean;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

public interface MyPostView {
    void showPosts(List<MyPostBean> myPostBeans);
    void onRequestFailed(BaseModel t);
    void onRequestError(Throwable e);
    void showSameQuestions(List<MySameQuestionBean> sameQuestionBeans);
    void onSameQuestionFailed(BaseModel t);
    void onSameQuestionError(Throwable e);
}
