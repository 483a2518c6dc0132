/*
 * Drives the featured-topics screen through TopicPagePresenter's shared paging: loadData shows
 * only the cached first page, and loadTopics builds the getChoiceTopics request and passes it to
 * the shared request handling. The four hooks pass each outcome straight to the matching
 * TopicsView method. lastTopicId exposes the model's last id, the value this list is paged by.
 */
package com.evdanix.community.ui.choice.presenter;

import android.content.Context;

import com.evdanix.community.api.BbsApi;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.presenter.TopicPagePresenter;
import com.evdanix.community.ui.choice.view.TopicsView;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

/** The featured posts (精选帖) of a forum, paged by the last topic's id. */
public class ChoicePresenter extends TopicPagePresenter {
    private final TopicsView view;

    public ChoicePresenter(Context context, TopicsView view) {
        // Each list screen gives TopicPageModel its own cache key, and this screen's key is
        // choicePasteData.
        super(context, view, "choicePasteData");
        this.view = view;
    }

    /**
     * Shows the cached page or the offline state and fetches nothing, so the server page comes
     * from a separate loadTopics call.
     */
    public void loadData(int type, long bbsId, long cbbsId, long userId) {
        showCached(type, bbsId, cbbsId);
    }

    /**
     * type decides what request does with the answer: 0 first load (an empty one shows state 2), 1
     * refresh, 2 an appended page that ends with pageEnd.
     */
    public void loadTopics(long lastId, int size, long bbsId, long cbbsId, long userId, int role, int type) {
        request(ServiceGenerator.getBBSService(BbsApi.class).getChoiceTopics(lastId, size, bbsId, cbbsId, userId, role), bbsId, cbbsId, type);
    }

    public long lastTopicId() {
        return model.getLastId();
    }

    @Override
    protected void topics(List<HomePageTopicsBean> topics, int type) {
        view.onTopicsLoaded(topics, type);
    }

    @Override
    protected void pageEnd(boolean noMore) {
        view.onLoadMoreFinished(noMore);
    }

    @Override
    protected void refreshEnd() {
        view.onRefreshFinished();
    }

    @Override
    protected void failed(BaseModel<?> model) {
        view.onModelReceived(model);
    }
}
