/*
 * Loads one exam's oral detail and routes each outcome to an OralDetailView. Success passes the
 * whole reply to showDetail, and each of the four failure callbacks calls onRequestError with a
 * code: 0 carries the Throwable, while 1 for a server error, 2 for empty data and 3 for no network
 * all pass null. The ToastingObserver base is built from the stored context and showLoading flag.
 */
package com.evdanix.cet.activity.speak.presenter;

import android.app.Activity;

import com.evdanix.cet.activity.speak.api.OralDetailRequest;
import com.evdanix.cet.activity.speak.oral.OralDetailView;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralDetailInfo;
import com.evdanix.cet.fragment.forum.domain.ToastingObserver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;

public class OralDetailPresenter {
    private Activity context;
    private boolean showLoading;
    private OralDetailView view;
    private OralDetailRequest request;

    public OralDetailPresenter(Activity context, boolean showLoading, OralDetailView view) {
        this.context = context;
        this.showLoading = showLoading;
        this.view = view;
        request=new OralDetailRequest();
    }


    public void loadOralDetail( int examId,RxAppCompatActivity rxAppCompatActivity){
        // examId arrives as an int and is widened to long for the request. onRequestEnd is called
        // before sending and onRequestStart only afterwards, the opposite order from
        // OralListPresenter.
        view.onRequestEnd();
        request.getOralDetail(examId,rxAppCompatActivity,new ToastingObserver<BaseModle<OralDetailInfo>>(context,showLoading) {

            @Override
            public void handleSuccess(BaseModle<OralDetailInfo> modle) {
                //成功
                view.showDetail(modle);
            }

            @Override
            public void handleFailure(Throwable e, BaseModle<OralDetailInfo> errorModle) {
                //失败
                view.onRequestError(e,0);
            }

            @Override
            public void handleServerError(BaseModle<OralDetailInfo> modle) {
                //返回异常
                view.onRequestError(null,1);
            }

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
                // Runs only when the stream completes; none of the error callbacks above call it.
                view.onRequestStart();

            }

            // The empty override keeps no Disposable, so this presenter cannot cancel the request;
            // disposal relies on the lifecycle binding made in the request.
            @Override
            public void onSubscribe(Disposable d) {
            }
        });

    }
}
