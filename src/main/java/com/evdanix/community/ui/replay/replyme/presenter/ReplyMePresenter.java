/*
 * Links ReplyMeView to ReplyMeModel. loadReplyMe forwards its paging arguments unchanged and
 * routes the results: a list to showReplyMeList, a BaseModel failure to showModelError and a
 * thrown error to showThrowableError.
 */
package com.evdanix.community.ui.replay.replyme.presenter;

import com.evdanix.ai_class.frame.ReplyMeBean;
import com.evdanix.community.ui.replay.replyme.model.ReplyMeModel;
import com.evdanix.community.ui.replay.replyme.view.ReplyMeView;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

public class ReplyMePresenter {
    private ReplyMeView view;
    private ReplyMeModel model;

    public ReplyMePresenter(ReplyMeView view) {
        this.view = view;
        // Each presenter makes its own model, and every callback calls the stored view directly.
        model = new ReplyMeModel();
    }

    public void loadReplyMe(long lastReplyId, long userId, int size, int userType) {
        model.fetchReplyMe(lastReplyId, userId, size, userType, new MVPModelCallbacks<List<ReplyMeBean>>() {
            @Override
            public void onSuccess(List<ReplyMeBean> list) {
                deliver(list);
            }

            public void deliver(List<ReplyMeBean> list) {
                view.showReplyMeList(list);
            }

            @Override
            public void onException(BaseModel error) {
                view.showModelError(error);
            }

            @Override
            public void onError(Throwable e) {
                view.showThrowableError(e);
            }
        });
    }
}
