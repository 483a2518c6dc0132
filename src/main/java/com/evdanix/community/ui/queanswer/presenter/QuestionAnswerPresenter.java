/*
 * Mediates between the question-answer screen and QuestionAnswerModel. loadTopics shows any cached
 * page at once, or flags state 3 when nothing is cached and there is no network. fetchTopics
 * requests a page and routes the result by loadType: 1 ends a refresh, 2 ends a load-more, and any
 * other value is treated as a first load that can empty the list. getLastId exposes the model's
 * cursor, which is the id of the last topic on the newest non-empty page.
 */
package com.evdanix.community.ui.queanswer.presenter;

import android.content.Context;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.presenter.BasePresenter;
import com.evdanix.community.ui.queanswer.model.QuestionAnswerModel;
import com.evdanix.community.ui.queanswer.view.QuestionAnswerView;
import com.evdanix.library.duia_utils.NetworkUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswerPresenter extends BasePresenter {

    private Context context;
    private QuestionAnswerView view;
    private QuestionAnswerModel model;

    public QuestionAnswerPresenter(Context context, QuestionAnswerView view) {
        super(view);
        this.context = context;
        this.view = view;
        model = new QuestionAnswerModel(context);
    }

    /**
     * The cache is read twice, once to test and once to show, so the JSON is parsed twice. With no
     * cache and a live network, this method leaves the view untouched.
     */
    public void loadTopics(int pos,long grade_id, long fid,long tosolve) {
        if (model.getCachedTopics(grade_id,fid,tosolve) != null) {
            view.showLoadState(1);
            view.showTopics(model.getCachedTopics(grade_id,fid,tosolve), pos);

        } else {
            boolean isNetConnected = NetworkUtils2.isNetworkConnected(context);
            if(!isNetConnected) {
                view.showLoadState(3);
            }
        }
    }

    /**
     * pos is passed to the model as its ver argument, and loadType decides which indicator ends
     * afterwards.
     */
    public void fetchTopics(final long grade_id, final int pos,final long fid,final long tosolve,final long forid,int count,final int loadType) {

            model.requestTopics(grade_id, pos,fid,tosolve,forid,count, new MVPModelCallbacks() {
                @Override
                public void onSuccess(Object data) {
                    handleTopics((List<HomePageTopicsBean>) data);
                }

                public void handleTopics(List<HomePageTopicsBean> topics) {

                    if (topics != null && topics.size() > 0) {
                        view.showLoadState(1);
                        if(loadType == 2)
                        {
                            // A non-empty load-more passes false here, while an empty one passes
                            // true below.
                            view.finishLoadMore(false);
                        }
                        else if(loadType == 1)
                        {
                            view.finishRefresh();
                        }
                        // showTopics receives loadType here, whereas loadTopics passes pos in the
                        // same slot.
                        view.showTopics(topics, loadType);
                    } else {
                        if(loadType == 2)
                        {
                            view.finishLoadMore(true);
                        }
                        else if(loadType == 1)
                        {
                            view.finishRefresh();
                        }
                        else {
                            // On an empty first load, the cache entry under fid, cacheKey, tosolve
                            // and forid is removed, state 2 is shown and an empty list is passed
                            // to showTopics.
                            model.cache.remove(fid + model.cacheKey+tosolve + forid);
                            view.showLoadState(2);
                            List<HomePageTopicsBean> topics1 = new ArrayList<HomePageTopicsBean>();
                            view.showTopics(topics1, loadType);
                        }
                    }
                }

                @Override
                public void onException(BaseModel baseModel) {
                    // A server-reported failure sets state 1 and stops only the active indicator;
                    // on a first load nothing else changes.
                    view.showLoadState(1);
                    if(loadType == 2)
                    {
                        view.finishLoadMore(false);
                    }
                    else if(loadType == 1)
                    {
                        view.finishRefresh();
                    }
                }
                @Override
                public void onError(Throwable e) {
                    // Reports the error and, like onException, ends refresh or load-more, so the
                    // indicators stop.
                    view.showError(e);
                    if(loadType == 2)
                    {
                        view.finishLoadMore(false);
                    }
                    else if(loadType == 1)
                    {
                        view.finishRefresh();
                    }
                }

            });

    }

    /**
     * Returns 0 until a non-empty page arrives, because a long field starts at zero.
     */
    public long getLastId() {
        return model.getLastId();
    }

}
