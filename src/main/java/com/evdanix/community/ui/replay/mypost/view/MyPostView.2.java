package com.evdanix.community.ui.replay.mypost.view;

import com.evdanix.community.entity.MyPostBean;
import com.evdanix.community.entity.MySameQuestionBean;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

/**
 * View for the user's own posts and same-question list; each list reports a failed response and a
 * thrown error through separate methods.
 */
public interface MyPostView {
    void onRequestFailed(BaseModel model);

    void onRequestError(Throwable e);

    void showPosts(List<MyPostBean> posts);

    void onSameQuestionFailed(BaseModel model);

    void onSameQuestionError(Throwable e);

    void showSameQuestions(List<MySameQuestionBean> questions);
}
