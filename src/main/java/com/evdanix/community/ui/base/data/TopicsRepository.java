/*
 * Fetches the top topics of a forum or of a sub-forum and caches them. loadTopics picks the
 * endpoint by childBbsId and subscribes a BaseObserver to the list result. It stores a non-null
 * list as Gson JSON in ACache and then forwards it to the callback; errors and exception results
 * reach the callback after BaseObserver's handling.
 */
package com.evdanix.community.ui.base.data;

import android.content.Context;

import com.evdanix.community.api.BbsApi;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.tool_core.net.ACache;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.Gson;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class TopicsRepository {

    /**
     * Shared ACache for the context, written on every successful load that returns a non-null
     * list.
     */
    public ACache cache ;

    public TopicsRepository(Context context) {
        cache = ACache.get(context) ;
    }


    public void loadTopics(final long bbsId, final long childBbsId, final long userId,int level, final MVPModelCallbacks callback) {
        Observable homeTopic ;
        // childBbsId 0 selects the forum-level endpoint; any other value queries that sub-forum
        // within bbsId.
        if (0 == childBbsId) {
            homeTopic =  ServiceGenerator.getBBSService(BbsApi.class).getTopTopics(bbsId,userId,level);
        } else {
            homeTopic =  ServiceGenerator.getBBSService(BbsApi.class).getChildTopTopics(bbsId,childBbsId,userId,level);
        }
        homeTopic.compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<HomePageTopicsBean>>() {

                    @Override
                    protected void onSuccess(List<HomePageTopicsBean> hpTopics) {
                        handleTopics(hpTopics);
                    }

                    // The cache key is a plain concatenation: bbsId 12, childBbsId 0 and userId
                    // 345 give "12toptopics0345". The write happens before the callback, so the
                    // cache already holds the list when the caller runs.
                    protected void handleTopics(List<HomePageTopicsBean> homePageTopicsBeanList) {
                        // A null list is not cached but is still passed to callback.onSuccess.
                        if (null != homePageTopicsBeanList) {
                            // 缓存
                            cache.put(bbsId + "toptopics" + childBbsId + userId, new Gson().toJson(homePageTopicsBeanList));
                        }
                        callback.onSuccess(homePageTopicsBeanList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                    }
                });
    }
}
