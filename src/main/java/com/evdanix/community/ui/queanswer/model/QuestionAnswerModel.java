/*
 * Loads question-and-answer topic pages from the BBS service and keeps them as Gson JSON in the
 * CommunityCache store. requestTopics picks one of two endpoints, caches non-empty pages, records
 * the last topic's id for paging and hands the list, or the failure, to the caller's callbacks.
 * getCachedTopics reads JSON back under a key built from its three arguments.
 */
package com.evdanix.community.ui.queanswer.model;

import android.content.Context;

import com.evdanix.community.api.BbsApi;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.data.CommunityCache;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.List;

public class QuestionAnswerModel extends CommunityCache {

    /**
     * Middle part of each cache key; the numeric parts are joined around it as decimal text.
     */
    public final String cacheKey = "questionAnswerData";

    //用于记录当前最后一项列表对象的id号
    private long lastId;

    public QuestionAnswerModel(Context context) {
        super(context);
    }

    /**
     * The key is grade_id, cacheKey, fid and sort run together, so 3, 12 and 0 give
     * "3questionAnswerData120"; the stored string is parsed back into a topic list.
     */
    public List<HomePageTopicsBean> getCachedTopics(long grade_id,long fid,long sort) {
        String topicJsonList = cache.getAsString(grade_id+cacheKey+fid+sort);
        Type type = new TypeToken<List<HomePageTopicsBean>>() {
        }.getType();
        Gson gson = new Gson();
        return NBSGsonInstrumentation.fromJson(gson,topicJsonList,type);
    }

    /**
     * tosolve 0 selects the plain listing; any other value calls the by-solve endpoint and passes
     * tosolve on. forid and count are passed to both endpoints.
     */
    public void requestTopics(long grade_id, int ver,long fid,long tosolve,long forid,int count, final MVPModelCallbacks callbacks) {
        (tosolve == 0
                ? ServiceGenerator.getBBSService(BbsApi.class).getQuestionTopics(grade_id,ver,fid,forid,count)
                : ServiceGenerator.getBBSService(BbsApi.class).getQuestionTopicsBySolve(grade_id,ver,fid,tosolve,forid,count))
                .compose(RxSchedulers.compose()).subscribe(new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                handleTopics((List<HomePageTopicsBean>) data);
            }

            protected void handleTopics(List<HomePageTopicsBean> topics) {

                if (topics != null && topics.size() > 0) {
                    // Writes under fid, cacheKey, tosolve and forid joined, so 12, 1 and 500 give
                    // "12questionAnswerData1500".
                    cache.put(fid+cacheKey+tosolve+forid, NBSGsonInstrumentation.toJson(new Gson(),topics));
                    // The last topic's id becomes the paging cursor; null or empty pages leave the
                    // previous value in place.
                    QuestionAnswerModel.this.setLastId(topics.get(topics.size() - 1).getId());

                }


                // Callbacks get the list even when it is null or empty, so the presenter can still
                // end its loading state.
                callbacks.onSuccess(topics);
            }

            @Override
            public void onError(Throwable e) {
                // super runs first, so the base observer handles the error before the caller is
                // told; onException follows the same order.
                super.onError(e);
                callbacks.onError(e);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                callbacks.onException(baseModel);
            }
        });
    }

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }
}
