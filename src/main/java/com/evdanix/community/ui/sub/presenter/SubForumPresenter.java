/*
 * Drives a sub-forum's home from two sources: a TopicsRepository for the pinned topics and a
 * TopicPageModel cached under "subForumTopics" for the topic list. loadForumInfo and
 * loadForumExtras first put cached lists on screen, then loadTopTopics and loadTopics ask the
 * server and pass the results to SubView. loadTopics turns each outcome into a progress state and
 * the end of whichever refresh or load-more its type asked for. nextPageStart gives the id to pass
 * as lastId for the next page.
 */
package com.evdanix.community.ui.sub.presenter;

import android.content.Context;

import com.evdanix.community.api.BbsApi;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.data.TopicPageModel;
import com.evdanix.community.ui.base.data.TopicsRepository;
import com.evdanix.community.ui.sub.view.SubView;
import com.evdanix.library.duia_utils.NetworkUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A sub-forum's home: its pinned topics and its topics, newest first, paged by the last topic's id; the
 * lists shown last time come from the community cache first.
 */
public class SubForumPresenter {
    private final Context context;
    private final SubView view;
    private final TopicsRepository topTopics;
    private final TopicPageModel topics;

    public SubForumPresenter(Context context, SubView view) {
        this.context = context;
        this.view = view;
        topTopics = new TopicsRepository(context);
        topics = new TopicPageModel(context, "subForumTopics");
    }

    /** The pinned topics shown last time, at once. */
    public void loadForumInfo(long bbsId, long cbbsId, long userId) {
        // The key joins the numbers as text, e.g. bbsId 12, cbbsId 3, userId 45 give
        // "12toptopics345"; a missing entry shows nothing.
        String json = topTopics.cache.getAsString(bbsId + "toptopics" + cbbsId + userId);
        if (json != null) {
            view.showTopTopics(new Gson().<List<HomePageTopicsBean>>fromJson(json, new TypeToken<List<HomePageTopicsBean>>() {
            }.getType()));
        }
    }

    /** The topics shown last time, at once; with none and no network, the error state. */
    public void loadForumExtras(int type, long bbsId, long cbbsId, long userId) {
        // Cached topics set state 1 and are shown with the caller's type; with no cache but a
        // network nothing changes here, and the screen waits for loadTopics.
        List<HomePageTopicsBean> cached = topics.cachedTopics(bbsId, cbbsId);
        if (cached != null) {
            view.setProgressState(1);
            view.showTopics(cached, type);
        } else if (!NetworkUtils2.isNetworkConnected(context)) {
            view.setProgressState(3);
        }
    }

    public void loadTopTopics(long bbsId, long cbbsId, long userId, int userType) {
        topTopics.loadTopics(bbsId, cbbsId, userId, userType, new MVPModelCallbacks<List<HomePageTopicsBean>>() {
            @Override
            public void onSuccess(List<HomePageTopicsBean> list) {
                view.showTopTopics(list);
            }

            // A failed response leaves the pinned topics as they are, unlike a thrown error, which
            // goes to onLoadError.
            @Override
            public void onException(BaseModel<List<HomePageTopicsBean>> model) {
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadError(e);
            }
        });
    }

    /** Type 0 first load, 1 refresh, 2 a further page from lastId. */
    public void loadTopics(long lastId, int size, long bbsId, long cbbsId, long userId, int userType, final int type) {
        // The fourth argument is true for a first load or refresh (type 0 or 1) and false for a
        // further page.
        topics.fetch(ServiceGenerator.getBBSService(BbsApi.class).getSubForumTopics(lastId, size, bbsId, cbbsId, userId, userType),
                bbsId, cbbsId, type != 2, new MVPModelCallbacks<List<HomePageTopicsBean>>() {
                    @Override
                    public void onSuccess(List<HomePageTopicsBean> list) {
                        boolean empty = list == null || list.isEmpty();
                        // Only the ending that matches the type is sent: type 2 ends load-more,
                        // with noMore true when the page came back empty; type 1 ends the refresh;
                        // type 0 ends neither.
                        if (type == 2) {
                            view.finishLoadMore(empty);
                        } else if (type == 1) {
                            view.finishRefresh();
                        }
                        if (!empty) {
                            view.setProgressState(1);
                            view.showTopics(list, type);
                        } else if (type != 2) {
                            view.setProgressState(2);
                            view.showTopics(new ArrayList<HomePageTopicsBean>(), type);
                        }
                    }

                    @Override
                    public void onException(BaseModel<List<HomePageTopicsBean>> model) {
                        // noMore is false here, so a page that failed can be asked for again.
                        view.setProgressState(1);
                        if (type == 2) {
                            view.finishLoadMore(false);
                        } else if (type == 1) {
                            view.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onLoadError(e);
                    }
                });
    }

    /** The cursor of the next page: the id of the last topic received. */
    public long nextPageStart() {
        return topics.getLastId();
    }
}
