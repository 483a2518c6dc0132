/*
 * Connects ModelExamView to ModelExamRequest: each load method starts one request and passes an
 * anonymous ToastingObserver that turns the observer's outcome callbacks into view calls.
 * Successes go to showExamInfo, showCount or showNoInfo, and every other outcome goes to
 * view.onRequestError with a null or real Throwable and an integer code. Only loadExam tells
 * outcomes apart by code (failure 0, server error 1, no result 2, no network 3) and reports
 * subscribe and complete to the view. The count and booking loads report code 0 for everything and
 * leave those hooks empty.
 */
package com.evdanix.cet.activity.modelexam.presenter;

import android.app.Activity;

import com.evdanix.cet.activity.modelexam.model.ModelExamRequest;
import com.evdanix.cet.activity.modelexam.view.ModelExamView;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.entity.mokao.ModelExamAllInfo;
import com.evdanix.cet.fragment.forum.domain.ToastingObserver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;

public class ModelExamPresenter {
    private boolean showProgress;

    private ModelExamView view;
    private ModelExamRequest request;
    /**
     * Host activity given to the observers of loadExam and loadNoInfo; loadCount instead passes
     * the activity argument of its own call.
     */
    private Activity activity;

    public ModelExamPresenter(Activity activity, boolean showProgress, ModelExamView view) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.view = view;

        // One request object per presenter, created here so every load method can use it as soon
        // as construction returns.
        request = new ModelExamRequest();
    }

    /**
     * The activity parameter shadows the field: it goes to requestExamAll for lifecycle binding,
     * while the observer below receives this.activity.
     */
    public void loadExam(int skuId, int appType, String type, int userId, RxAppCompatActivity activity) {
        request.requestExamAll(skuId, appType, type, userId, activity, new ToastingObserver<BaseModle<ModelExamAllInfo>>(this.activity, true) {
            @Override
            public void onNoNetwork() {
                view.onRequestError(null, 3);
            }

            @Override
            public void onNoResult() {
                view.onRequestError(null, 2);
            }

            @Override
            public void onSuccess(BaseModle<ModelExamAllInfo> data) {
                handleExamInfo(data);
            }

            public void handleExamInfo(BaseModle<ModelExamAllInfo> data) {
                view.showExamInfo(data);
            }

            @Override
            public void onServerError(BaseModle<ModelExamAllInfo> data) {
                handleExamEmpty(data);
            }

            public void handleExamEmpty(BaseModle<ModelExamAllInfo> data) {
                view.onRequestError(null, 1);
            }

            @Override
            public void onFailure(Throwable e, BaseModle<ModelExamAllInfo> data) {
                handleExamError(e, data);
            }

            public void handleExamError(Throwable e, BaseModle<ModelExamAllInfo> data) {
                view.onRequestError(e, 0);
            }

            @Override
            public void onSubscribe(Disposable d) {
                view.onRequestEnd();
            }

            @Override
            public void onComplete() {
                view.onRequestStart();
            }
        });
    }

    public void loadCount(int liveCourseId, int type, int liveType, int reservation, long userId, String phone, RxAppCompatActivity activity) {
        // Here the observer gets the activity parameter, not the field, because the parameter
        // shadows this.activity in this method.
        request.requestCount(liveCourseId, type, liveType, reservation, userId, phone, activity, new ToastingObserver<BaseModle<Integer>>(activity, true) {
            @Override
            public void onNoNetwork() {
                // Every outcome of this call collapses to code 0, so the view cannot tell a
                // missing network from an empty or failed response.
                view.onRequestError(null, 0);
            }

            @Override
            public void onNoResult() {
                view.onRequestError(null, 0);
            }

            @Override
            public void onSuccess(BaseModle<Integer> data) {
                handleCount(data);
            }

            public void handleCount(BaseModle<Integer> data) {
                view.showCount(data);
            }

            @Override
            public void onServerError(BaseModle<Integer> data) {
                handleCountEmpty(data);
            }

            public void handleCountEmpty(BaseModle<Integer> data) {
                view.onRequestError(null, 0);
            }

            @Override
            public void onFailure(Throwable e, BaseModle<Integer> data) {
                handleCountError(e, data);
            }

            public void handleCountError(Throwable e, BaseModle<Integer> data) {
                view.onRequestError(e, 0);
            }

            // Left empty, so the view gets no start or end notification for the count request.
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void loadNoInfo(long userId, long paperId, String mobile, RxAppCompatActivity activity) {
        // Success of this booking call carries no payload, so the view is only told that it
        // happened, through showNoInfo.
        request.requestNoInfo(userId, paperId, mobile, activity, new ToastingObserver<BaseModleNoinfo>(this.activity, true) {
            @Override
            public void onNoNetwork() {
                // As with the count, every failure path reports code 0.
                view.onRequestError(null, 0);
            }

            @Override
            public void onNoResult() {
                view.onRequestError(null, 0);
            }

            @Override
            public void onSuccess(BaseModleNoinfo data) {
                handleNoInfo(data);
            }

            public void handleNoInfo(BaseModleNoinfo data) {
                // The response object is ignored; only the fact of success reaches the view.
                view.showNoInfo();
            }

            @Override
            public void onServerError(BaseModleNoinfo data) {
                handleNoInfoEmpty(data);
            }

            public void handleNoInfoEmpty(BaseModleNoinfo data) {
                view.onRequestError(null, 0);
            }

            @Override
            public void onFailure(Throwable e, BaseModleNoinfo data) {
                handleNoInfoError(e, data);
            }

            public void handleNoInfoError(Throwable e, BaseModleNoinfo data) {
                view.onRequestError(e, 0);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
