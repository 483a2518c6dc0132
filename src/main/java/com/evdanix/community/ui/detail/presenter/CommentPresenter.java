package com.evdanix.community.ui.detail.presenter;

import android.content.Context;

import com.evdanix.community.api.BbsApi;
import com.evdanix.community.ui.base.presenter.CountFormatter;
import com.evdanix.community.ui.detail.view.CommentView;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

/**
 * The reply detail page's presenter: sends a comment on the reply and has the page reloaded once it
 * is posted.
 */
public class CommentPresenter extends CountFormatter{
    private CommentView view;
    public CommentPresenter(Context context,CommentView commentView) {
        super(context,commentView);
        view = commentView;
    }

    /** Posts content as a comment on reply replyId of topic tid; the server's refusal is shown as its message. */
    public void postComment(long tid, int replyId, long userId, int role, String content, long bbsId) {
        ServiceGenerator.getBBSService(BbsApi.class)
                .postComment(tid, replyId, userId, role, content, bbsId)
                .compose(RxSchedulers.<BaseModel<String>>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        view.onPostSuccess();
                        view.clearInputAndReload();
                    }

                    @Override
                    protected void onException(BaseModel<String> model) {
                        super.onException(model);
                        view.onPostFailed();
                        view.showToast(model.getStateInfo());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onPostFailed();
                    }
                });
    }
}
