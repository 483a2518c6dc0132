/*
 * Loads one page of a class's posts through HomeBbsModel and hands the result to a PostsListView:
 * the list on success, or null on an exception result or network error. Every callback does
 * nothing once no view is set.
 */
package com.evdanix.community.ui.banji.model;

import android.content.Context;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.banji.view.PostsListView;
import com.evdanix.community.ui.home.model.HomeBbsModel;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

/**
 * 班级 --  帖子
 */

public class BanjiTopicsModel {

    private PostsListView postsView;

    private HomeBbsModel model;

    public BanjiTopicsModel(Context context, PostsListView postsView) {
        this.postsView = postsView;
        this.model = new HomeBbsModel(context);
    }



    /**
     * startPageIndex is sent as quoteId, so the fragment's starting value of 0 requests the newest
     * posts.
     */
    public void loadTopics(int startPageIndex, int pageSize, int classId, int userId, int userType) {
        // The home-topics request takes the forum, a direction (1: older than quoteId; quoteId 0 = from the
        // newest), quoteId, the user and the page length.
        model.requestHomePageTopics(classId, 1, startPageIndex, userId, pageSize, new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object o) {
                // Unchecked cast: the success value must be a List of HomePageTopicsBean, and a
                // value that is not a list throws here.
                showPosts((List<HomePageTopicsBean>) o);
            }

            public void showPosts(List<HomePageTopicsBean> homePageTopicsBeanList) {
                if (null == postsView) {
                    return;
                }
                postsView.showPosts(homePageTopicsBeanList);
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (null == postsView) {
                    return;
                }
                // Passing null lets the view handle a failure the same way as an empty result.
                postsView.showPosts(null);
            }

            @Override
            public void onError(Throwable throwable) {
                if (null == postsView) {
                    return;
                }
                postsView.showPosts(null);
            }
        });
    }
}
