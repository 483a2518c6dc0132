/*
 * Connects the question-list screen to QuestionRepository. Each load method starts a repository
 * request and sends the callback result to the matching QuestionListView method. The presenter
 * keeps the view it was constructed with and creates its own repository.
 */
package com.evdanix.community.ui.allquestion.presenter;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.entity.QuestionTieBean;
import com.evdanix.community.ui.allquestion.repository.QuestionRepository;
import com.evdanix.community.ui.allquestion.view.QuestionListView;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

public class QuestionListPresenter {
    private QuestionRepository model;
    private QuestionListView view;

    public QuestionListPresenter(QuestionListView view) {
        this.view = view;
        model = new QuestionRepository();
    }

    /**
     * This is the query without a class filter. The fragment passes its page counter as payload.
     * Results go to showQuestions, server exceptions to showException, and thrown errors to
     * showError.
     */
    public void loadQuestions(long topicId, int answerType, int payload, int size) {
        model.fetchQuestions(topicId, answerType, payload, size, new MVPModelCallbacks<List<QuestionTieBean>>() {
            @Override
            public void onSuccess(List<QuestionTieBean> data) {
                view.showQuestions(data);
            }

            @Override
            public void onException(BaseModel<List<QuestionTieBean>> model) {
                view.showException(model);
            }

            @Override
            public void onError(Throwable error) {
               view.showError(error);
            }
        });
    }

    /**
     * Routes results the same way as the four-argument overload but calls fetchQuestionsByFilter
     * with classId. The fragment uses this overload whenever its class id is non-zero.
     */
    public void loadQuestions(long topicId, int answerType, int payload, int size, int classId) {
        model.fetchQuestionsByFilter(topicId, answerType, payload, size, classId, new MVPModelCallbacks<List<QuestionTieBean>>() {
            @Override
            public void onSuccess(List<QuestionTieBean> data) {
                view.showQuestions(data);
            }

            @Override
            public void onException(BaseModel<List<QuestionTieBean>> model) {
                view.showException(model);
            }

            @Override
            public void onError(Throwable error) {
                view.showError(error);
            }
        });
    }

    /**
     * Only success reaches the view, through showTopic. Exceptions and errors are dropped, so the
     * view gets no call when this request fails.
     */
    public void loadTopicDetail(long topicId, long teacherId, int answerType) {
        model.fetchHomePageTopics(topicId, teacherId, answerType, new MVPModelCallbacks<HomePageTopicsBean>() {
            @Override
            public void onSuccess(HomePageTopicsBean data) {
               view.showTopic(data);
            }

            @Override
            public void onException(BaseModel<HomePageTopicsBean> model) {

            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }
}
