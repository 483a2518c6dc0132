/*
 * Presenter that turns the repository's two requests into calls on a SpecialView. loadItems wraps
 * the item request in a ToastingObserver and maps each outcome to showSpecialItem or to showError
 * with a code. loadSpecialList does the same for the question-bank list through a QbankCallback.
 * In showError the last argument says which request failed, 1 for items and 2 for the list, and
 * the middle one says why.
 */
package com.evdanix.cet.activity.zhuanxiang.presenter;

import android.app.Activity;

import com.evdanix.cet.activity.zhuanxiang.model.SpecialRepository;
import com.evdanix.cet.activity.zhuanxiang.view.SpecialView;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.SpecialItemInfo;
import com.evdanix.cet.fragment.forum.domain.ToastingObserver;
import com.evdanix.qbank_transfer.QbankCallback;
import com.evdanix.qbank_transfer.bean.SpecialListEntity;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SpecialPresenter {

    private SpecialRepository repository;
    private Activity activity;
    /**
     * Passed unchanged to each ToastingObserver created in loadItems.
     */
    private boolean showDialog;
    private SpecialView view;

    public SpecialPresenter(Activity context, boolean showDialog, SpecialView view) {
        this.activity = context;
        this.showDialog = showDialog;
        this.view = view;
        this.repository = new SpecialRepository();
    }

    public void loadItems(int zhuanxiang_id, RxAppCompatActivity bindingActivity) {
        repository.fetchSpecialItems(zhuanxiang_id, bindingActivity, new ToastingObserver<BaseModle<SpecialItemInfo>>(activity, showDialog) {
            @Override
            public void onServerError(BaseModle<SpecialItemInfo> t) {
                showServerError(t);
            }

            @Override
            public void onFailure(Throwable e, BaseModle<SpecialItemInfo> t) {
                showFailure(e, t);
            }

            @Override
            public void onSuccess(BaseModle<SpecialItemInfo> t) {
                showSpecialItem(t);
            }

            public void showSpecialItem(BaseModle<SpecialItemInfo> t) {
                view.showSpecialItem(t);
            }

            public void showFailure(Throwable e, BaseModle<SpecialItemInfo> t) {
                // Error codes for the item request are 0 for a thrown failure, 1 for a server
                // error, 2 for no network and 3 for an empty result; only the failure passes on
                // its Throwable.
                view.showError(e, 0, 1);
            }

            public void showServerError(BaseModle<SpecialItemInfo> t) {
                view.showError(null, 1, 1);
            }

            @Override
            public void onNoNetwork() {
                view.showError(null, 2, 1);
            }

            @Override
            public void onNoResult() {
                view.showError(null, 3, 1);
            }

            // Both overrides have empty bodies, so completion and subscription produce no view
            // call.
            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    public void loadSpecialList(int zhuanxiang_id, RxAppCompatActivity activity) {
        repository.fetchSpecialList(zhuanxiang_id, activity, new QbankCallback<List<SpecialListEntity>>() {
            @Override
            public void onSuccess(List<SpecialListEntity> data) {
                view.showSpecialList(data);
            }

            @Override
            public void onFailure() {
                // The list callback gives no cause, so every list failure arrives as code 0 with a
                // null Throwable.
                view.showError(null, 0, 2);
            }
        });
    }
}
