/*
 * Sits between CollectView and CollectModel. It asks the model for a page of collected items and
 * relays the list, a server exception model or a throwable to the matching view method. It creates
 * its own model and keeps the view it is given for every later request.
 */
package com.evdanix.community.ui.replay.collect.presenter;

import com.evdanix.community.entity.CollectBean;
import com.evdanix.community.ui.replay.collect.model.CollectModel;
import com.evdanix.community.ui.replay.collect.view.CollectView;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

public class CollectPresenter {
    private CollectView view;
    private CollectModel model;

    public CollectPresenter(CollectView collectView){
        this.view = collectView;
        this.model = new CollectModel();
    }

    /**
     * Arguments pass through unchanged. The anonymous callback holds the view reference and calls
     * it whenever the model reports.
     */
    public void loadCollects(int page,int pageSize,long userId,int userType){
        model.loadCollects(page,pageSize,userId,userType,
                new MVPModelCallbacks<List<CollectBean>>() {
                    @Override
                    public void onSuccess(List<CollectBean> data) {
                        showCollects(data);
                    }

                    public void showCollects(List<CollectBean> list) {
                        view.showCollects(list);
                    }

                    @Override
                    public void onException(BaseModel model) {
                        view.showException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }
                });
    }
}
