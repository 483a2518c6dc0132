package com.evdanix.community.ui.base.presenter;

import android.content.Context;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.data.TopicPageModel;
import com.evdanix.community.ui.base.view.BaseView;
import com.evdanix.library.duia_utils.NetworkUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The paging of a forum list screen (load state 0 loading, 1 content, 2 empty, 3 offline): the cached first
 * page at once, then pages from the server. Load type 0 is the first load, 1 a refresh, 2 a further page
 * (appended). Each screen's presenter hands the results to its own view's methods.
 */
public abstract class TopicPagePresenter extends BasePresenter {
    protected final Context context;
    protected final TopicPageModel model;

    protected TopicPagePresenter(Context context, BaseView view, String cacheKey) {
        super(view);
        this.context = context;
        model = new TopicPageModel(context, cacheKey);
    }

    protected abstract void topics(List<HomePageTopicsBean> topics, int type);

    protected abstract void pageEnd(boolean noMore);

    protected abstract void refreshEnd();

    protected abstract void failed(BaseModel<?> model);

    /** Shows the cached first page, or the offline state when there is none and no network. */
    protected void showCached(int type, long bbsId, long cbbsId) {
        List<HomePageTopicsBean> cached = model.cachedTopics(bbsId, cbbsId);
        if (cached != null) {
            baseView.showLoadState(1);
            topics(cached, type);
        } else if (!NetworkUtils2.isNetworkConnected(context)) {
            baseView.showLoadState(3);
        }
    }

    protected void request(Observable<BaseModel<List<HomePageTopicsBean>>> request, long bbsId, long cbbsId, final int type) {
        model.fetch(request, bbsId, cbbsId, type != 2, new MVPModelCallbacks<List<HomePageTopicsBean>>() {
            @Override
            public void onSuccess(List<HomePageTopicsBean> list) {
                boolean empty = list == null || list.isEmpty();
                if (type == 2) {
                    pageEnd(empty);
                } else if (type == 1) {
                    refreshEnd();
                }
                if (!empty) {
                    baseView.showLoadState(1);
                    topics(list, type);
                } else if (type == 0) {
                    baseView.showLoadState(2);
                    topics(new ArrayList<HomePageTopicsBean>(), type);
                }
            }

            @Override
            public void onException(BaseModel<List<HomePageTopicsBean>> result) {
                baseView.showLoadState(1);
                if (type == 2) {
                    pageEnd(false);
                } else if (type == 1) {
                    refreshEnd();
                }
                failed(result);
            }

            @Override
            public void onError(Throwable e) {
                if (type == 2) {
                    pageEnd(false);
                } else if (type == 1) {
                    refreshEnd();
                }
                baseView.showError(e);
            }
        });
    }
}
