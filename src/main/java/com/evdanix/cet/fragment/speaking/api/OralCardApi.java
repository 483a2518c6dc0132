/*
 * Issues two independent English API requests, one for a tab's oral cards and one for a special
 * item by id. Each is subscribed on the io scheduler, observed on the main thread and bound to the
 * given activity's lifecycle. Nothing is stored: every call starts a new request, and the caller's
 * observer receives its outcome.
 */
package com.evdanix.cet.fragment.speaking.api;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralCardInfo;
import com.evdanix.cet.entity.SpecialItemInfo;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;

import java.util.List;

public class OralCardApi {
    public void loadOralCards(int tabId,
                             RxAppCompatActivity lifecycleActivity,
                             Observer<BaseModle<List<OralCardInfo>>> observer) {
        RetrofitProvider.getEnglishApi()
                .getOralCards(tabId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleActivity.<BaseModle<List<OralCardInfo>>>bindToLifecycle())
                .subscribe(observer);
    }

    public void loadSpecialItem(int specialItemId,
                                RxAppCompatActivity lifecycleActivity,
                                Observer<BaseModle<SpecialItemInfo>> observer) {
        // Uses the same threading and lifecycle binding as loadOralCards, so the observer's
        // callbacks run on the main thread.
        RetrofitProvider.getEnglishApi().getSpecialItem(specialItemId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleActivity.<BaseModle<SpecialItemInfo>>bindToLifecycle())
                .subscribe(observer);
    }
}
