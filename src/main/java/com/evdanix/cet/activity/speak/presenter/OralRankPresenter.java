/*
 * Loads the top-ten ranking for a spoken test through OralDetailRequest.getOralTopten and hands it
 * to OralDetailView.showDetailTopten, so the view type that shows exam details also receives the
 * ranking. Failures go to onRequestError with codes 0 to 3, and only code 0 carries the Throwable.
 * It differs from OralDetailToptenPresenter in the request class it uses and in the view method it
 * reaches.
 */
package com.evdanix.cet.activity.speak.presenter;

import android.app.Activity;

import com.evdanix.cet.activity.speak.api.OralDetailRequest;
import com.evdanix.cet.activity.speak.oral.OralDetailView;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralDetailToptenInfo;
import com.evdanix.cet.fragment.forum.domain.ToastingObserver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;

public class OralRankPresenter {
    private Activity context;
    private boolean showLoading;
    private OralDetailView view;
    /**
     * OralDetailRequest is used here rather than OralDetailToptenRequest. Both end in the same
     * getOralTopTen API call, with the id first and userId second.
     */
    private OralDetailRequest request;

    public OralRankPresenter(Activity context, boolean showLoading, OralDetailView view) {
        this.context = context;
        this.showLoading = showLoading;
        this.view = view;
        request=new OralDetailRequest();
    }


    /**
     * spokenId is an int widened to long. No onRequestEnd call precedes this request, yet
     * onComplete still calls onRequestStart.
     */
    public void loadOralRank(int  spokenId,long userId,RxAppCompatActivity rxAppCompatActivity){
        // handleSuccess passes the whole BaseModle through unchecked, so any check of its content
        // is left to the view.
        request.getOralTopten(spokenId,userId,rxAppCompatActivity,new ToastingObserver<BaseModle<OralDetailToptenInfo>>(context,showLoading) {

            @Override
            public void handleSuccess(BaseModle<OralDetailToptenInfo> modle) {
                //成功
                view.showDetailTopten(modle);
            }

            @Override
            public void handleFailure(Throwable e, BaseModle<OralDetailToptenInfo> errorModle) {
                //失败
                view.onRequestError(e,0);
            }

            @Override
            public void handleServerError(BaseModle<OralDetailToptenInfo> modle) {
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
                // Reached only when the stream completes; the error callbacks do not call it.
                view.onRequestStart();

            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });

    }
}
