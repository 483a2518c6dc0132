/*
 * Data source for the special-topic screen. One method fetches the item detail through the English
 * API with RxJava; the other hands the list fetch to QbankTransferHelper, which reports back
 * through a QbankCallback.
 */
package com.evdanix.cet.activity.zhuanxiang.model;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.SpecialItemInfo;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.qbank_transfer.QbankCallback;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbank_transfer.bean.SpecialListEntity;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SpecialRepository {

    public void fetchSpecialItems(int specialId, RxAppCompatActivity bindingActivity, Observer<BaseModle<SpecialItemInfo>> observer) {
        // The request runs on the IO scheduler and results arrive on the main thread.
        // bindToLifecycle disposes the subscription at the bound activity's matching lifecycle
        // event, after which the observer gets no callbacks.
        RetrofitProvider.getEnglishApi()
                .getSpecialItem(specialId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindingActivity.bindToLifecycle())
                .subscribe(observer);
    }

    public void fetchSpecialList(int specialId, RxAppCompatActivity activity, QbankCallback<List<SpecialListEntity>> callback) {
        QbankTransferHelper.getSpecials(activity, specialId, callback);
    }
}
