/*
 * Connects EvolutionView to EvolutionModel. loadData shows loading on the view, starts the request
 * and translates the observer callbacks into view calls. Success forwards the response to
 * onDataLoaded. Each failure kind becomes onError with a numeric code: 0 for a failure, 1 for a
 * server error, 2 for no result and 3 for no network. The view uses the code to pick a toast or
 * the empty image.
 */
package com.evdanix.cet.activity.evolution.presenter;

import android.app.Activity;

import com.evdanix.cet.activity.evolution.view.EvolutionView;
import com.evdanix.cet.activity.evolution.model.EvolutionModel;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.EvolutionInfo;
import com.evdanix.cet.fragment.forum.domain.ToastingObserver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class EvolutionPresenter {
    private EvolutionModel model;
    private EvolutionView view;
    /**
     * Host passed to ToastingObserver, kept separate from the lifecycle activity given to
     * loadData; EvolutionActivity passes itself for both.
     */
    private Activity activity;
    private boolean showProgress;

    public EvolutionPresenter(Activity activity, boolean showProgress, EvolutionView view) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.view = view;
        model = new EvolutionModel();
    }

    public void loadData(int skuId, RxAppCompatActivity activity) {
        // Shown before the request starts, so the dialog is up before any callback can arrive.
        view.showLoading();
        model.loadEvolutionList(skuId, activity, new ToastingObserver<BaseModle<List<EvolutionInfo>>>(this.activity, this.showProgress) {
            @Override
            public void handleSuccess(BaseModle<List<EvolutionInfo>> baseModle) {
                view.onDataLoaded(baseModle);
            }

            @Override
            public void handleFailure(Throwable e, BaseModle<List<EvolutionInfo>> baseModle) {
                // The exception reaches the view, but the response body is dropped.
                view.onError(e, 0);
            }

            @Override
            public void handleServerError(BaseModle<List<EvolutionInfo>> baseModle) {
                view.onError(null, 1);
            }

            @Override
            public void onNoResult() {
                view.onError(null, 2);
            }

            @Override
            public void onNoNetwork() {
                view.onError(null, 3);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }
}
