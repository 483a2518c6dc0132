/*
 * Issues the paged answer request against the BBS service and maps the observer's three outcomes
 * onto an MVPModelCallbacks. The stream emits BaseModel-wrapped lists, while the observer's
 * onSuccess receives the bare list, so the unwrapping happens in BaseObserver. Exceptions and
 * errors pass through the base handling before they reach the caller.
 */
package com.evdanix.community.ui.admin.repository;

import com.evdanix.community.api.BbsApi;
import com.evdanix.community.entity.AllAnswerBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

public class AnswerRepository {



    public  void fetchAnswers(int ttype, long uid,long teacherid,int page_index, final MVPModelCallbacks<List<AllAnswerBean>> callbacks) {

        // The four arguments go to getAnswers in the order received; the RxSchedulers transform is
        // applied before subscribing.
        ServiceGenerator.getBBSService(BbsApi.class)
                .getAnswers(ttype,uid,teacherid,page_index)
                .compose(RxSchedulers.<BaseModel<List<AllAnswerBean>>>compose())
                .subscribe(new BaseObserver<List<AllAnswerBean>>() {
                    @Override
                    protected void onSuccess(List<AllAnswerBean> t) {
                        handleAnswers(t);
                    }

                    protected void handleAnswers(List<AllAnswerBean> answers) {

                        // The list is forwarded unchanged with no null or empty check.
                        callbacks.onSuccess(answers);
                      
                    }


                    @Override
                    protected void onException(BaseModel baseModel) {
                        // Base handling runs first, then the caller is told.
                        super.onException(baseModel);

                        callbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });
    }

}
