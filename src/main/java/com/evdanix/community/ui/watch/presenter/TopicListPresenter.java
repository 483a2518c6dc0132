/*
 * Loads the most-read list of a forum and sub-forum on top of TopicPagePresenter, whose cache is
 * named "theyWatchData". requestData shows the cached list and requestTopics sends a page request.
 * The base's results come back through the overridden hooks, which forward to TopicListView: a
 * page end goes to onLoadFinished and a failed response to onRequestResult.
 */
package com.evdanix.community.ui.watch.presenter;

import android.content.Context;

import com.evdanix.community.api.BbsApi;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.presenter.TopicPagePresenter;
import com.evdanix.community.ui.watch.view.TopicListView;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

/** What everyone in a forum is reading (都在看), most read first, paged by number from 1. */
public class TopicListPresenter extends TopicPagePresenter {
    private final TopicListView view;

    public TopicListPresenter(Context context, TopicListView view) {
        super(context, view, "theyWatchData");
        this.view = view;
    }

    public void requestData(int type, long bbsId, long cbbsId, long userId) {
        showCached(type, bbsId, cbbsId);
    }

    public void requestTopics(int page, int size, long bbsId, long cbbsId, long userId, int role, int direction) {
        // direction goes along with the request so the topics hook can pass it back; 2 means a
        // further page.
        request(ServiceGenerator.getBBSService(BbsApi.class).getWatchTopics(page, size, bbsId, cbbsId, userId, role), bbsId, cbbsId, direction);
    }

    @Override
    protected void topics(List<HomePageTopicsBean> topics, int direction) {
        view.showTopics(topics, direction);
    }

    @Override
    protected void pageEnd(boolean noMore) {
        view.onLoadFinished(noMore);
    }

    @Override
    protected void refreshEnd() {
        view.finishRefresh();
    }

    @Override
    protected void failed(BaseModel<?> model) {
        view.onRequestResult(model);
    }
}
