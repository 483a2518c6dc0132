/*
 * Loads one page of the oral list through OralListApi and maps the outcome onto an OralListView.
 * The page goes to showOralList; server error, failure, no result and no network become
 * onRequestError codes 1, 0, 2 and 3. Lifecycle binding uses the RxFragment passed with each call,
 * and ToastingObserver receives the plain Activity and the showLoading flag fixed at construction.
 */
package com.evdanix.cet.fragment.speaking.presenter;

import android.app.Activity;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralListInfo;
import com.evdanix.cet.fragment.forum.domain.ToastingObserver;
import com.evdanix.cet.fragment.speaking.api.OralListApi;
import com.evdanix.cet.fragment.speaking.view.OralListView;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class OralListPresenter {
    private Activity activity;
    private boolean showLoading;

    private OralListView view;
    private OralListApi oralListApi;
    private RxFragment lifecycleFragment;

    public OralListPresenter(Activity activity, boolean showLoading, OralListView view, RxFragment lifecycleFragment) {
        this.activity = activity;
        this.showLoading = showLoading;

        this.view = view;
        this.oralListApi = new OralListApi();
        this.lifecycleFragment = lifecycleFragment;
    }

    /**
     * categoryId is passed to the API as cardTypeId, and childTypeId, orderBy, pageNum and limit
     * go through unchanged, so a childTypeId of -1 selects the endpoint without a child type.
     */
    public void loadOralList(int tabId, int categoryId, Integer childTypeId, String orderBy, int pageNum, int limit, RxFragment lifecycleFragment) {
        view.onRequestEnd();
        oralListApi.loadOralList(tabId, categoryId, childTypeId, orderBy, pageNum, limit, lifecycleFragment, new ToastingObserver<BaseModle<List<OralListInfo>>>(this.activity, showLoading) {

            @Override
            public void onComplete() {
                view.onRequestStart();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onServerError(BaseModle<List<OralListInfo>> serverResult) {
                handleEmpty(serverResult);
            }

            @Override
            public void onFailure(Throwable e, BaseModle<List<OralListInfo>> serverResult) {
                handleFailure(e, serverResult);
            }

            @Override
            public void onSuccess(BaseModle<List<OralListInfo>> serverResult) {
                handleSuccess(serverResult);
            }

            public void handleSuccess(BaseModle<List<OralListInfo>> serverResult) {
                // The full BaseModle wrapper is handed to the view, not only its list.
                view.showOralList(serverResult);
            }

            public void handleFailure(Throwable e, BaseModle<List<OralListInfo>> serverResult) {
                // Only the failure path passes the throwable; every other error code comes with
                // null.
                view.onRequestError(e, 0);
            }

            public void handleEmpty(BaseModle<List<OralListInfo>> serverResult) {
                view.onRequestError(null, 1);
            }

            @Override
            public void onNoResult() {
                view.onRequestError(null, 2);
            }

            @Override
            public void onNoNetwork() {
                view.onRequestError(null, 3);
            }
        });
    }
}
