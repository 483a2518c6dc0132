/*
 * Loads the best-answer list of a forum and sub-forum on top of TopicPagePresenter, whose cache
 * here is named "solutionData". loadTopics shows what that cache holds and fetchTopics sends the
 * page request. Results come back through the four overridden hooks (topics, page end, refresh end
 * and a failed response), and each only forwards to SolutionView.
 */
package com.evdanix.community.ui.solution.presenter;

import android.content.Context;

import com.evdanix.community.api.BbsApi;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.presenter.TopicPagePresenter;
import com.evdanix.community.ui.solution.view.SolutionView;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

/** The questions of a forum that have a best answer (优解答), paged by number from 1. */
public class SolutionPresenter extends TopicPagePresenter {
    private final SolutionView view;

    public SolutionPresenter(Context context, SolutionView view) {
        super(context, view, "solutionData");
        this.view = view;
    }

    public void loadTopics(int type, long bbsId, long cbbsId, long userId) {
        showCached(type, bbsId, cbbsId);
    }

    public void fetchTopics(int page, int size, long bbsId, long cbbsId, long userId, int role, int type) {
        // type goes along with the request so the topics hook gets it back and the view can tell a
        // further page (2) from a fresh load.
        request(ServiceGenerator.getBBSService(BbsApi.class).getSolutionTopics(page, size, bbsId, cbbsId, userId, role), bbsId, cbbsId, type);
    }

    @Override
    protected void topics(List<HomePageTopicsBean> topics, int type) {
        view.showTopics(topics, type);
    }

    @Override
    protected void pageEnd(boolean noMore) {
        view.finishLoadMore(noMore);
    }

    @Override
    protected void refreshEnd() {
        view.finishRefresh();
    }

    @Override
    protected void failed(BaseModel<?> model) {
        view.showResult(model);
    }
}
