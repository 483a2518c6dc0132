/*
 * Sends a praise for an exam on behalf of a user and shows the returned count through
 * OralDetailView.showCount. Unlike the other presenters, failures never reach the view: each of
 * the four failure callbacks shows a short Toast on the stored context, and the no-network case
 * uses its own longer message.
 */
package com.evdanix.cet.activity.speak.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.evdanix.cet.activity.speak.api.OralLikeRequest;
import com.evdanix.cet.activity.speak.oral.OralDetailView;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.fragment.forum.domain.ToastingObserver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;

public class OralLikePresenter {
    private Activity context;
    private boolean showLoading;
    private OralDetailView view;
    private OralLikeRequest request;

    public OralLikePresenter(Activity context, boolean showLoading, OralDetailView view) {
        this.context = context;
        this.showLoading = showLoading;
        this.view = view;
        request=new OralLikeRequest();
    }


    /**
     * No onRequestStart or onRequestEnd call surrounds this request. Apart from the toasts,
     * showCount is its only effect on the UI.
     */
    public void likeOral( long examId,long userId,RxAppCompatActivity rxAppCompatActivity){
        request.likeOral(examId,userId,rxAppCompatActivity,new ToastingObserver<BaseModle<Integer>>(context,showLoading) {

            @Override
            public void handleSuccess(BaseModle<Integer> modle) {
                //成功
                view.showCount(modle);
            }

            // The exception, server-error and empty-data cases all show the same message, so the
            // user cannot tell them apart.
            @Override
            public void handleFailure(Throwable e, BaseModle<Integer> errorModle) {
                //失败
                Toast.makeText(OralLikePresenter.this.context,"点赞失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void handleServerError(BaseModle<Integer> modle) {
                //返回异常
                Toast.makeText(OralLikePresenter.this.context,"点赞失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNoResult() {
                //空数据
                Toast.makeText(OralLikePresenter.this.context,"点赞失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNoNetwork() {
                //没网络
                Toast.makeText(OralLikePresenter.this.context,"点赞失败,请检查您的网络", Toast.LENGTH_SHORT).show();
            }

            // Nothing happens on completion, because the count has already been shown in
            // handleSuccess.
            @Override
            public void onComplete() {

            }

            // The Disposable is not kept, so the lifecycle binding in OralLikeRequest is the only
            // thing that can end this call early.
            @Override
            public void onSubscribe(Disposable d) {
            }
        });

    }

}
