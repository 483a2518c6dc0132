/*
 * Shares a spoken-test result and reports the outcome to a SubmitResultView, with the
 * BaseModle<String> reply going to showResult. Failures reach onRequestError with codes 0 to 3.
 * Unlike its sibling presenters, the server-error case builds a Throwable from the reply's state
 * and result info, so the view also gets a message for code 1.
 */
package com.evdanix.cet.activity.speak.presenter;

import android.app.Activity;

import com.evdanix.cet.activity.speak.api.OralSubmitRequest;
import com.evdanix.cet.activity.speak.oral.SubmitResultView;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.fragment.forum.domain.ToastingObserver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;

public class OralSubmitPresenter {
    private Activity context;
    private boolean showLoading;
    private SubmitResultView view;
    private OralSubmitRequest request;

    public OralSubmitPresenter(Activity context, boolean showLoading, SubmitResultView view) {
        this.context = context;
        this.showLoading = showLoading;
        this.view = view;
        request=new OralSubmitRequest();
    }


    /**
     * Each argument is forwarded unchanged and in the same order to OralSubmitRequest.submitOral,
     * which passes it on to shareSpoken.
     */
    public void submitOral( long spokenId,long userId,int sources,int groupId,long appType,RxAppCompatActivity rxAppCompatActivity){
        // onRequestStart runs before the submit is sent, and onRequestEnd runs from onComplete.
        view.onRequestStart();
        request.submitOral(spokenId,userId,sources,groupId,appType,rxAppCompatActivity,new ToastingObserver<BaseModle<String>>(context,showLoading) {

            @Override
            public void handleSuccess(BaseModle<String> modle) {
                //成功
                view.showResult(modle);
            }

            @Override
            public void handleFailure(Throwable e, BaseModle<String> errorModle) {
                //失败
                view.onRequestError(e,0);
            }

            // The message joins state info and result info with "///". If they return "A" and "B",
            // the text is "A///B". A null reference appears as the text null.
            @Override
            public void handleServerError(BaseModle<String> modle) {
                //返回异常
                Throwable e = new Throwable(modle.getStateInfo() + "///" + modle.getResInfo());
                view.onRequestError(e,1);
            }

            // Empty data and no network still pass a null Throwable, so only codes 0 and 1 give
            // the view an error object.
            @Override
            public void onNoResult() {
                //空数据
                view.onRequestError(null,2);
            }

            @Override
            public void onNoNetwork() {
                //没网络
                view.onRequestError(null,3);
            }

            @Override
            public void onComplete() {
                view.onRequestEnd();
            }

            // The Disposable is not stored, so the lifecycle binding in the request is the only
            // cancellation.
            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }
}
