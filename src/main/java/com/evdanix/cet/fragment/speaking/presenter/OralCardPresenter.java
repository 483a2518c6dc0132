/*
 * Loads a tab's oral cards and then, whatever the outcome, the special item, reporting both to one
 * OralCardView. The card request's onSubscribe opens the view's request with onRequestStart. Its
 * outcome handlers show the cards or report codes 0 to 3, and each of them then starts the special
 * item request, which alone closes the view's request with onRequestEnd. The special item reports
 * every failure kind with code 4, so the view can tell its errors apart from the card list's.
 */
package com.evdanix.cet.fragment.speaking.presenter;

import android.app.Activity;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralCardInfo;
import com.evdanix.cet.entity.SpecialItemInfo;
import com.evdanix.cet.fragment.forum.domain.ToastingObserver;
import com.evdanix.cet.fragment.speaking.api.OralCardApi;
import com.evdanix.cet.fragment.speaking.view.OralCardView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class OralCardPresenter {
    private Activity activity;
    private boolean showLoading;

    private OralCardView view;
    private OralCardApi oralCardApi;
    private RxAppCompatActivity lifecycleActivity;

    private int cardTypeId;
    private int specialItemId;

    /**
     * specialItemId is fixed at construction and is the id that every chained special item load
     * uses.
     */
    public OralCardPresenter(Activity activity, boolean showLoading, OralCardView view, RxAppCompatActivity lifecycleActivity, int cardTypeId, int specialItemId) {
        this.activity = activity;
        this.showLoading = showLoading;

        this.view = view;
        this.oralCardApi = new OralCardApi();
        this.lifecycleActivity = lifecycleActivity;

        this.cardTypeId = cardTypeId;
        this.specialItemId = specialItemId;
    }

    public void loadOralCards(int tabId, final RxAppCompatActivity activity) {
        // Inside the observer, activity refers to this method's parameter, which shadows the
        // field, so the chained special item request binds to the same lifecycle as the card
        // request.
        oralCardApi.loadOralCards(tabId, activity, new ToastingObserver<BaseModle<List<OralCardInfo>>>(this.activity, showLoading) {
            // Left empty because ending the view's request is left to the special item observer.
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                view.onRequestStart();
            }

            @Override
            public void onServerError(BaseModle<List<OralCardInfo>> serverResult) {
                handleEmpty(serverResult);
            }

            @Override
            public void onFailure(Throwable e, BaseModle<List<OralCardInfo>> serverResult) {
                handleFailure(e, serverResult);
            }

            @Override
            public void onSuccess(BaseModle<List<OralCardInfo>> serverResult) {
                handleSuccess(serverResult);
            }

            public void handleSuccess(BaseModle<List<OralCardInfo>> serverResult) {
                view.showOralCards(serverResult);

                // Called after showOralCards, so the cards are handed to the view before the
                // special item request is issued.
                loadSpecialItem(specialItemId, activity);
            }

            public void handleFailure(Throwable e, BaseModle<List<OralCardInfo>> serverResult) {
                // Failures still chain the special item load, so its onRequestEnd follows even
                // when the cards fail; code 0 is the only code that carries the throwable.
                view.onRequestError(e, 0);
                loadSpecialItem(specialItemId, activity);
            }

            public void handleEmpty(BaseModle<List<OralCardInfo>> serverResult) {
                view.onRequestError(null, 1);
                loadSpecialItem(specialItemId, activity);
            }

            @Override
            public void onNoResult() {
                view.onRequestError(null, 2);
                loadSpecialItem(specialItemId, activity);
            }

            @Override
            public void onNoNetwork() {
                view.onRequestError(null, 3);
                loadSpecialItem(specialItemId, activity);
            }
        });
    }

    /**
     * Can also be called directly with any id. It does not call onRequestStart, and it passes true
     * to ToastingObserver regardless of the showLoading field.
     */
    public void loadSpecialItem(int specialItemId, final RxAppCompatActivity activity) {
        oralCardApi.loadSpecialItem(specialItemId, activity, new ToastingObserver<BaseModle<SpecialItemInfo>>(this.activity, true) {
            @Override
            public void onComplete() {
                view.onRequestEnd();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onServerError(BaseModle<SpecialItemInfo> serverResult) {
                handleSpecialItemEmpty(serverResult);
            }

            @Override
            public void onFailure(Throwable e, BaseModle<SpecialItemInfo> serverResult) {
                handleSpecialItemFailure(e, serverResult);
            }

            @Override
            public void onSuccess(BaseModle<SpecialItemInfo> serverResult) {
                handleSpecialItem(serverResult);
            }

            public void handleSpecialItem(BaseModle<SpecialItemInfo> serverResult) {
                // Success shows the item and leaves onRequestEnd to onComplete.
                view.showSpecialItem(serverResult);
            }

            public void handleSpecialItemFailure(Throwable e, BaseModle<SpecialItemInfo> serverResult) {
                // Every failure path calls onRequestEnd before onRequestError. onComplete makes
                // the same call, so the view gets onRequestEnd whether or not the special item
                // loads.
                view.onRequestEnd();
                view.onRequestError(e, 4);
            }

            public void handleSpecialItemEmpty(BaseModle<SpecialItemInfo> serverResult) {
                view.onRequestEnd();
                view.onRequestError(null, 4);
            }

            @Override
            public void onNoResult() {
                view.onRequestEnd();
                view.onRequestError(null, 4);
            }

            @Override
            public void onNoNetwork() {
                view.onRequestEnd();
                view.onRequestError(null, 4);
            }
        });
    }
}
