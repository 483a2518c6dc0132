/*
 * Connects MyPostView to MyPostModel: each load method starts a model request and routes its
 * result to the matching view callback. Post requests end in showPosts, onRequestFailed or
 * onRequestError. Same-question requests end in showSameQuestions, onSameQuestionFailed or
 * onSameQuestionError. The presenter keeps no paging state, so callers pass the cursor, size, user
 * and mode each time.
 */
package com.evdanix.community.ui.replay.mypost.presenter;

import com.evdanix.community.entity.MyPostBean;
import com.evdanix.community.entity.MySameQuestionBean;
import com.evdanix.community.ui.replay.mypost.model.MyPostModel;
import com.evdanix.community.ui.replay.mypost.view.MyPostView;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

public class MyPostPresenter {
    private MyPostView     view;
    private MyPostModel    model;

    public
    MyPostPresenter(MyPostView view) {
        this.view = view;
        model = new MyPostModel();
    }

    /**
     * mode is passed to the model as its optimize argument, and lastId 0 is what callers send for
     * the first page.
     */
    public void loadPosts(long lastId, int pageSize, long uid, int ut, int mode) {
        model.fetchPosts(lastId, pageSize, uid, ut, mode, new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object data) {
                // The raw callback receives Object, so the list is cast unchecked before it
                // reaches the view.
                handleResult((List<MyPostBean>) data);
            }

            public void handleResult(List<MyPostBean> myPostBeans) {
                view.showPosts(myPostBeans);
            }

            @Override
            public void onException(BaseModel t) {
                view.onRequestFailed(t);
            }

            @Override
            public void onError(Throwable e) {
                view.onRequestError(e);
            }
        });
    }

    /**
     * The parameter order is lastId, uid, pageSize, and the values go to the model in that same
     * order.
     */
    public void loadSameQuestions(long lastId,long uid,int pageSize){
        model.fetchSameQuestions(lastId, uid, pageSize, new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object data) {
                handleResult((List<MySameQuestionBean>) data);
            }

            public void handleResult(List<MySameQuestionBean> myPostBeans) {
                view.showSameQuestions(myPostBeans);
            }

            @Override
            public void onException(BaseModel t) {
                view.onSameQuestionFailed(t);
            }

            @Override
            public void onError(Throwable e) {
                view.onSameQuestionError(e);
            }
        });
    }
}
