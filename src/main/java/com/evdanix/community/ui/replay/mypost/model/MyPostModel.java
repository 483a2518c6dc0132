/*
 * Fetches a page of posts or of same-question entries from BbsApi via ServiceGenerator and reports
 * each outcome to the supplied MVPModelCallbacks. Both methods follow one pattern. The call is
 * composed with RxSchedulers.compose(). The BaseObserver's success value is cast to the expected
 * list and passed to onSuccess. onException and onError first run BaseObserver's own handling and
 * then forward to the callback. The model holds no state, so every argument arrives with each
 * call.
 */
package com.evdanix.community.ui.replay.mypost.model;

import com.evdanix.community.api.BbsApi;
import com.evdanix.community.entity.MyPostBean;
import com.evdanix.community.entity.MySameQuestionBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

public class MyPostModel {
    public void fetchPosts(long lastId,int length, long uid, int ut, int optimize, final MVPModelCallbacks<List<MyPostBean>> callback){
        // A new service is obtained on every call; nothing is cached between requests.
        BbsApi api = ServiceGenerator.getBBSService(BbsApi.class);
        api.getMyPosts(lastId,length, uid, ut,optimize)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object model) {
                        // Because of erasure the cast is unchecked, so a body that is not a list
                        // of the expected beans fails only where the elements are later read.
                        handleResult((List<MyPostBean> ) model);
                    }

                    protected void handleResult(List<MyPostBean> myPostBeans){
                        callback.onSuccess(myPostBeans);
                    }

                    @Override
                    protected void onException(BaseModel t) {
                        // super runs before the callback, so BaseObserver's own handling of the
                        // failed response happens first.
                        super.onException(t);
                        callback.onException(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    public void fetchSameQuestions(long lastId,long uid ,int pageSize,final MVPModelCallbacks<List<MySameQuestionBean>> callback){
        BbsApi api = ServiceGenerator.getBBSService(BbsApi.class);
        // The argument order here is lastId, uid, pageSize, unlike fetchPosts, which takes the
        // length before uid.
        api.getMySameQuestions(lastId,uid,pageSize)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object model) {
                        handleResult((List<MySameQuestionBean> ) model);
                    }

                    protected void handleResult(List<MySameQuestionBean> sameQuestionBeans){
                        callback.onSuccess(sameQuestionBeans);
                    }

                    @Override
                    protected void onException(BaseModel t) {
                        super.onException(t);
                        callback.onException(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }
}
