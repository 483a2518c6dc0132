/*
 * Fetches the category list for a tab from the English API and delivers it to a caller-supplied
 * observer on the Android main thread.
 */
package com.evdanix.cet.fragment.speaking.api;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CategeryInfo;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;

import java.util.List;

public class CategoryApi {
    public void loadCategories(int tabId,
                               RxAppCompatActivity lifecycleActivity,
                               Observer<BaseModle<List<CategeryInfo>>> observer) {
        // The request runs on the io scheduler, results arrive on the main thread, and
        // bindToLifecycle ends the stream at the activity's matching lifecycle event.
        RetrofitProvider.getEnglishApi()
                .getCategories(tabId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleActivity.<BaseModle<List<CategeryInfo>>>bindToLifecycle())
                .subscribe(observer);
    }
}
