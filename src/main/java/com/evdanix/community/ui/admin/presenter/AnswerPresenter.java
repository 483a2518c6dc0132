/*
 * Relays a paged answer request from a screen to AnswerRepository and routes the single outcome
 * back to the attached AnswerView. loadAnswers passes its four arguments through unchanged and
 * supplies a callback whose three branches each forward to the matching view method. detach clears
 * the view, so results that arrive afterwards are dropped instead of reaching a finished screen.
 */
package com.evdanix.community.ui.admin.presenter;

import com.evdanix.community.entity.AllAnswerBean;
import com.evdanix.community.ui.admin.contract.AnswerView;
import com.evdanix.community.ui.admin.repository.AnswerRepository;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

public class AnswerPresenter {
    private AnswerView view;
    private AnswerRepository repository;

    public AnswerPresenter(AnswerView view) {
        this.view = view;
        // Each presenter creates and owns its own repository; nothing is injected.
        this.repository = new AnswerRepository();
    }

    public void loadAnswers(int ttype, long uid,long teacherid,int page_index) {
        repository.fetchAnswers(ttype, uid,teacherid,page_index, new MVPModelCallbacks<List<AllAnswerBean>>() {
            @Override
            public void onSuccess(List<AllAnswerBean> answers) {
                showAnswers(answers);
            }

            // onSuccess routes through this helper so the null check sits alongside those of the
            // other two branches.
            public void showAnswers(List<AllAnswerBean> answers) {
               // The view is read when the result arrives, not when the request starts, so a
               // detach in between silences the result.
               if(AnswerPresenter.this.view!=null){
                   AnswerPresenter.this.view.onAnswersLoaded(answers);
               }

            }

            @Override
            public void onException(BaseModel baseModel) {
                if(AnswerPresenter.this.view!=null){
                    AnswerPresenter.this.view.onException(baseModel);
                }
            }

            @Override
            public void onError(Throwable e) {
                if(AnswerPresenter.this.view!=null){
                    AnswerPresenter.this.view.onError(e);
                }
            }
        });
    }

    /**
     * Only drops the reference; the request is not cancelled here, and its callback simply finds
     * no view.
     */
    public void detach() {
        view = null;
    }
}
