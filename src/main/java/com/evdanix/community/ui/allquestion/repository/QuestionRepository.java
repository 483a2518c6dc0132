/*
 * Wraps three BBS service requests that share one pattern. Each builds the service, applies the
 * RxSchedulers transform and subscribes a BaseObserver that forwards success, exception or error
 * to the given callbacks. Exception and error paths run the base handling before the caller is
 * told. The two question methods deliver a list of QuestionTieBean, and fetchHomePageTopics
 * delivers a HomePageTopicsBean.
 */
package com.evdanix.community.ui.allquestion.repository;

import com.evdanix.community.api.BbsApi;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.entity.QuestionTieBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

public class QuestionRepository {

    /**
     * The arguments pass to getQuestions unchanged and in the same order.
     */
    public  void fetchQuestions(long teid,int testatus, int page, int bbid, final MVPModelCallbacks<List<QuestionTieBean>> callbacks) {

        ServiceGenerator.getBBSService(BbsApi.class)
                .getQuestions(teid,testatus,page,bbid)
                .compose(RxSchedulers.<BaseModel<List<QuestionTieBean>>>compose())
                .subscribe(new BaseObserver<List<QuestionTieBean>>() {
                    @Override
                    protected void onSuccess(List<QuestionTieBean> t) {
                        handleQuestions(t);


                    }

                    protected void handleQuestions(List<QuestionTieBean> questionTieBeanList) {

                            // The list is forwarded unchanged with no null or empty check.
                            callbacks.onSuccess(questionTieBeanList);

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

    /**
     * Same flow as fetchQuestions, with the extra s argument appended to the request.
     */
    public  void fetchQuestionsByFilter(long teid,int testatus, int page, int bbid,int s, final MVPModelCallbacks<List<QuestionTieBean>> callbacks) {

        ServiceGenerator.getBBSService(BbsApi.class)
                .getQuestionsByFilter(teid,testatus,page,bbid,s)
                .compose(RxSchedulers.<BaseModel<List<QuestionTieBean>>>compose())
                .subscribe(new BaseObserver<List<QuestionTieBean>>() {
                    @Override
                    protected void onSuccess(List<QuestionTieBean> t) {
                        handleQuestions(t);


                    }

                    protected void handleQuestions(List<QuestionTieBean> questionTieBeanList) {

                        // Forwarded unchanged, as in fetchQuestions.
                        callbacks.onSuccess(questionTieBeanList);

                    }


                    @Override
                    protected void onException(BaseModel baseModel) {
                        // Base handling runs first, as in fetchQuestions.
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


    /**
     * The callback is a raw MVPModelCallbacks, so onSuccess receives the HomePageTopicsBean
     * without a compile-time type check; the caller must expect that type.
     */
    public void fetchHomePageTopics(long uid, long bid, int page, final MVPModelCallbacks callbacks){

        ServiceGenerator.getBBSService(BbsApi.class)
                .getHomePageTopics(uid, bid, page)
                .compose(RxSchedulers.<BaseModel<HomePageTopicsBean>>compose())
                .subscribe(new BaseObserver<HomePageTopicsBean>() {


                    @Override
                    protected void onSuccess(HomePageTopicsBean homePageTopicsBean) {

                        handleTopic(homePageTopicsBean);
                    }

                    protected void handleTopic(HomePageTopicsBean homePageTopicsBean) {

                        callbacks.onSuccess(homePageTopicsBean);

                    }


                    @Override
                    protected void onException(BaseModel baseModel) {
                        // Base handling runs before the caller's onException.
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
