/*
 * Loads a tab's categories through CategoryApi and turns the outcome into CategoryView calls: the
 * result goes to showCategories, and each failure kind becomes onRequestError with its own code.
 * The plain Activity and the showLoading flag are handed to ToastingObserver. The
 * RxAppCompatActivity passed with each call decides which lifecycle ends the request.
 */
package com.evdanix.cet.fragment.speaking.presenter;

import android.app.Activity;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CategeryInfo;
import com.evdanix.cet.fragment.forum.domain.ToastingObserver;
import com.evdanix.cet.fragment.speaking.api.CategoryApi;
import com.evdanix.cet.fragment.speaking.view.CategoryView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class CategoryPresenter {
    private Activity activity;
    private boolean showLoading;

    private CategoryView view;
    private CategoryApi categoryApi;
    private RxAppCompatActivity lifecycleActivity;

    private int categoryId;

    /**
     * Creates its own CategoryApi; the view is kept for the presenter's lifetime and receives
     * every callback of later loads.
     */
    public CategoryPresenter(Activity activity, boolean showLoading, CategoryView view, RxAppCompatActivity lifecycleActivity, int categoryId) {
        this.activity = activity;
        this.showLoading = showLoading;

        this.view = view;
        this.categoryApi = new CategoryApi();
        this.lifecycleActivity = lifecycleActivity;

        this.categoryId = categoryId;
    }

    public void loadCategories(int tabId, final RxAppCompatActivity activity) {
        // onRequestStart is called before the request is issued. onRequestEnd comes only from
        // onComplete; the error callbacks below call onRequestError alone.
        view.onRequestStart();
        // this.activity is the plain Activity field; the parameter named activity shadows it and
        // is the one whose lifecycle binds the request.
        categoryApi.loadCategories(tabId, activity, new ToastingObserver<BaseModle<List<CategeryInfo>>>(this.activity, showLoading) {

            @Override
            public void onComplete() {
                view.onRequestEnd();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onServerError(BaseModle<List<CategeryInfo>> serverResult) {
                handleEmpty(serverResult);
            }

            @Override
            public void onFailure(Throwable e, BaseModle<List<CategeryInfo>> serverResult) {
                handleFailure(e, serverResult);
            }

            @Override
            public void onSuccess(BaseModle<List<CategeryInfo>> serverResult) {
                handleSuccess(serverResult);
            }

            public void handleSuccess(BaseModle<List<CategeryInfo>> serverResult) {
                // The whole BaseModle wrapper is passed on, not just its list.
                view.showCategories(serverResult);
            }

            public void handleFailure(Throwable e, BaseModle<List<CategeryInfo>> serverResult) {
                // Code 0 is the only one carrying the throwable; server errors use 1, no result 2
                // and no network 3, all with a null throwable.
                view.onRequestError(e, 0);
            }

            public void handleEmpty(BaseModle<List<CategeryInfo>> serverResult) {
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
