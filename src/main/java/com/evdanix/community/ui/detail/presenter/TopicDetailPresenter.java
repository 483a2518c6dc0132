/*
 * Drives the topic detail page: each public method makes one model request and maps its outcome to
 * a CommunityDetailView call. The like, favourite and reply requests are inherited by
 * TopicDetailModel from its parent. Their success handlers report the state or id the caller
 * passed in, not anything read from the response.
 */
package com.evdanix.community.ui.detail.presenter;

import android.content.Context;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.presenter.CountFormatter;
import com.evdanix.community.ui.detail.model.TopicDetailModel;
import com.evdanix.community.ui.detail.view.CommunityDetailView;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

public class TopicDetailPresenter extends CountFormatter {
    private TopicDetailModel model;
    private CommunityDetailView view;


    public TopicDetailPresenter(Context context,CommunityDetailView communityDetailView) {
        super(context,communityDetailView);
        view =  communityDetailView;
        model = new TopicDetailModel(context);
    }

    /**
     * On success the view gets the state argument as given, so a state of 1 passed in is reported
     * as 1. Only server state 203 shows a message, and other refusals show nothing.
     */
    public void praiseTopic(final long groupId, final long userId, final int levelType, final int state) {
        model.fetchLikeState(groupId, userId, levelType, new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object t) {
                view.onPraiseUpdated(state);
            }

            @Override
            public void onError(Throwable o) {

            }

            @Override
            public void onException(BaseModel e) {
                if (e.getState()==203){
                    view.showMessage(e.getStateInfo());
                }
            }
        });
    }

    /**
     * Runs fetchFavoriteState and, on success, reports groupId to onTopicDeleted. Any refusal
     * except state -1 shows the server's message.
     */
    public void deleteTopic(final long groupId, final long userId, final int levelType) {
        model.fetchFavoriteState(groupId, userId, levelType, new MVPModelCallbacks() {

            @Override
            public void onSuccess(Object t) {
                view.onTopicDeleted(groupId);
            }

            @Override
            public void onError(Throwable o) {
                
            }

            @Override
            public void onException(BaseModel e) {
                if (e.getState()!=-1){
                    view.showMessage(e.getStateInfo());
                }
            }
        });
    }

    /**
     * Runs fetchReplies and reports groupId to onReplyDeleted on success. Refusals are handled the
     * same way as in deleteTopic.
     */
    public void collectTopic(final long groupId, final long userId, final int levelType) {
        model.fetchReplies(groupId, userId, levelType, new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object t) {
                view.onReplyDeleted(groupId);
            }

            @Override
            public void onError(Throwable o) {

            }

            @Override
            public void onException(BaseModel e) {
                if (e.getState()!=-1){
                    view.showMessage(e.getStateInfo());
                }
            }
        });
    }

    public void loadTopic(long groupId, long userId, int levelType){
        model.fetchTopics(groupId, userId, levelType, new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object o) {
                // The result is cast to HomePageTopicsBean and may be null, because the model
                // passes a null bean through; showTopicList receives it as is. Any refusal goes
                // whole to showResult.
                showTopics((HomePageTopicsBean)o);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onException(BaseModel baseModel) {
                view.showResult(baseModel);
            }

            public void showTopics(HomePageTopicsBean t){
                view.showTopicList(t);
            }
        });
    }

    public void loadComments(long groupId, long userId, long commentId, int levelType){
        model.fetchComments(groupId, userId, commentId, levelType, new MVPModelCallbacks() {

            @Override
            public void onSuccess(Object o) {
                // The comment string is cast but never read, so the view only learns that loading
                // finished. Of the refusals, only state 203 is shown.
                handleComments((String)o);
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (baseModel.getState()==203){
                    view.showMessage(baseModel.getStateInfo());
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            public void handleComments(String t){
                view.onCommentsLoaded();
            }

        });
    }
}
