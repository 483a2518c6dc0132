/*
 * Fetches one page of a user's collected items from the BBS service and passes the outcome to a
 * callback supplied by the caller. The API call is run through the shared RxSchedulers transformer
 * and a BaseObserver. That observer's success, server-exception and error hooks each forward to
 * the matching callback method.
 */
package com.evdanix.community.ui.replay.collect.model;

import com.evdanix.community.api.BbsApi;
import com.evdanix.community.entity.CollectBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

public class CollectModel {

    /**
     * Builds the service on every call and passes page, pageSize, userId and userType to
     * getCollectList unchanged.
     */
    public void loadCollects(int page,int pageSize,long userId,int userType,final MVPModelCallbacks<List<CollectBean>> callback) {
        BbsApi api = ServiceGenerator.getBBSService(BbsApi.class);
        api.getCollectList(page,pageSize,userId,userType)
                .compose(RxSchedulers.<BaseModel<List<CollectBean>>>compose())
                .subscribe(new BaseObserver<List<CollectBean>>() {
                    @Override
                    protected void onSuccess(List<CollectBean> data) {
                        deliverCollects(data);
                    }

                    protected void deliverCollects(List<CollectBean> list) {
                        callback.onSuccess(list);
                    }

                    // In both failure hooks the BaseObserver handling runs before the callback, so
                    // the callback is notified after the base observer has processed the failure.
                    @Override
                    protected void onException(BaseModel noteModel) {
                        super.onException(noteModel);
                        callback.onException(noteModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }
}
