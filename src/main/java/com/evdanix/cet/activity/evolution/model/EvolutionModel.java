/*
 * Fetches the evolution list for a SKU id through the shared main API. The request runs on the IO
 * scheduler and results arrive on the main thread. bindToLifecycle ties the subscription to the
 * given activity's lifecycle before events reach the caller's observer.
 */
package com.evdanix.cet.activity.evolution.model;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.EvolutionInfo;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class EvolutionModel {
    public void loadEvolutionList(final int skuId, final RxAppCompatActivity activity, Observer<BaseModle<List<EvolutionInfo>>> subscriber) {
        RetrofitProvider.getMainApi().getEvolutionList(skuId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(subscriber);
    }

}
