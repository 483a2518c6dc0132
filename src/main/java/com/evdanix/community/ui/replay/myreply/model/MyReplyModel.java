/*
 * Requests one page of MyReplyBean rows through the BBS service's getMyReplies call and hands the
 * outcome to an MVPModelCallbacks supplied by the caller. Nothing is returned: each call
 * subscribes anew and so sends one request, and the result arrives later through the callback.
 */
package com.evdanix.community.ui.replay.myreply.model;

import com.evdanix.community.api.BbsApi;
import com.evdanix.community.entity.MyReplyBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

public class MyReplyModel {
    public MyReplyModel() {
    }

    /**
     * lastReplyId is the paging cursor. MyReplyFragment passes 0 for the first page and the id of
     * the last row it received for later pages, with size 10.
     */
    public void fetchReplies(long lastReplyId, long userId, int size, int userType,final MVPModelCallbacks<List<MyReplyBean>> callback) {
        ServiceGenerator.getBBSService(BbsApi.class)
                .getMyReplies(lastReplyId, userId, size, userType)
                .compose(RxSchedulers.<BaseModel<List<MyReplyBean>>>compose())
                .subscribe(new BaseObserver<List<MyReplyBean>>() {
                    @Override
                    protected void onSuccess(List<MyReplyBean> list) {
                        deliver(list);
                    }

                    protected void deliver(List<MyReplyBean> myReplyBeans) {
                        callback.onSuccess(myReplyBeans);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // The observer's own super handling runs first, and then the callback gets
                        // the same BaseModel.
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
