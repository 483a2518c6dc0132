package com.evdanix.community.ui.base.data;

import android.content.Context;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import io.reactivex.Observable;

/**
 * One page of a forum's topic list (featured posts, best answers, what everyone reads): fetched from the
 * server, the first page kept in the community cache under the list's key, the last topic's id kept as the
 * cursor of the next page.
 */
public class TopicPageModel extends CommunityCache {
    private final String cacheKey;
    private long lastId;

    public TopicPageModel(Context context, String cacheKey) {
        super(context);
        this.cacheKey = cacheKey;
    }

    /** The first page shown last time for this forum, or null. */
    public List<HomePageTopicsBean> cachedTopics(long bbsId, long cbbsId) {
        String json = cache.getAsString(bbsId + cacheKey + cbbsId);
        return json == null ? null : new Gson().fromJson(json, new TypeToken<List<HomePageTopicsBean>>() {
        }.getType());
    }

    /** Fetches a page; a first page (firstPage true) that is not empty replaces the cached one. */
    public void fetch(Observable<BaseModel<List<HomePageTopicsBean>>> request, final long bbsId, final long cbbsId,
                      final boolean firstPage, final MVPModelCallbacks<List<HomePageTopicsBean>> callbacks) {
        request.compose(RxSchedulers.<BaseModel<List<HomePageTopicsBean>>>compose())
                .subscribe(new BaseObserver<List<HomePageTopicsBean>>() {
                    @Override
                    protected void onSuccess(List<HomePageTopicsBean> topics) {
                        if (topics != null && !topics.isEmpty()) {
                            if (firstPage) {
                                cache.put(bbsId + cacheKey + cbbsId, new Gson().toJson(topics));
                            }
                            lastId = topics.get(topics.size() - 1).getId();
                        }
                        callbacks.onSuccess(topics);
                    }

                    @Override
                    protected void onException(BaseModel<List<HomePageTopicsBean>> model) {
                        super.onException(model);
                        callbacks.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });
    }

    public long getLastId() {
        return lastId;
    }
}
