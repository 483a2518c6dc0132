/*
 * Connects MyReplyView to MyReplyModel. loadReplies passes its paging arguments to the model
 * unchanged and maps the three outcomes to the view: success to showReplies, a BaseModel failure
 * to onLoadFailed and a Throwable to onLoadError.
 */
package com.evdanix.community.ui.replay.myreply.presenter;

import com.evdanix.community.entity.MyReplyBean;
import com.evdanix.community.ui.replay.myreply.model.MyReplyModel;
import com.evdanix.community.ui.replay.myreply.view.MyReplyView;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

public class MyReplyPresenter {
    /**
     * The presenter keeps this view for its whole lifetime, and each callback calls it directly
     * when a request completes.
     */
    private MyReplyView view;
    private MyReplyModel model;

    public MyReplyPresenter(MyReplyView view) {
        this.view = view;
        model = new MyReplyModel();
    }

    public void loadReplies(long lastReplyId, long userId, int size, int userType) {
        model.fetchReplies(lastReplyId, userId, size, userType, new MVPModelCallbacks<List<MyReplyBean>>() {
            @Override
            public void onSuccess(List<MyReplyBean> datas) {
                deliver(datas);
            }

            public void deliver(List<MyReplyBean> myReplyBeans) {
                view.showReplies(myReplyBeans);
            }

            @Override
            public void onException(BaseModel error) {
                view.onLoadFailed(error);
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadError(e);
            }
        });
    }
}
