/*
 * Requests one page of ReplyMeBean rows through the BBS service's getReplyMe call and forwards the
 * outcome to the caller's MVPModelCallbacks, in the same way as MyReplyModel. Each call subscribes
 * anew and so sends one request. Success passes through deliver to onSuccess, while onException
 * and onError call the observer's super method before the callback.
 */
package com.evdanix.community.ui.replay.replyme.model;

import com.evdanix.ai_class.frame.ReplyMeBean;
import com.evdanix.community.api.BbsApi;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

public class ReplyMeModel {
    public ReplyMeModel() {
    }

    /**
     * The paging parameters match MyReplyModel.fetchReplies: lastReplyId is the cursor and size is
     * the page length.
     */
    public void fetchReplyMe(long lastReplyId, long userId, int size, int userType, final MVPModelCallbacks<List<ReplyMeBean>> callback) {
        ServiceGenerator.getBBSService(BbsApi.class)
                .getReplyMe(lastReplyId, userId, size, userType)
                .compose(RxSchedulers.<BaseModel<List<ReplyMeBean>>>compose())
                .subscribe(new BaseObserver<List<ReplyMeBean>>() {
                    @Override
                    protected void onSuccess(List<ReplyMeBean> list) {
                        deliver(list);
                    }

                    protected void deliver(List<ReplyMeBean> list) {
                        callback.onSuccess(list);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }
}
