/*
 * Starts the share-info network call and delivers its result to a caller-supplied observer on the
 * Android main thread, tied to an activity's lifecycle.
 */
package com.evdanix.cet.view.web.sharerequest;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CommandShareInfo;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;

public class ShareRequester {

    /**
     * 获取分享数据
     * @param pageType 分享类型
     * @param observer 接收结果的观察者
     */

    public void requestShareInfo(int pageType, int userId,
                                 RxAppCompatActivity activity,
                                 Observer<BaseModle<CommandShareInfo>> observer) {
        // The request runs on the IO scheduler and the result is observed on the main thread, so
        // observer callbacks can touch views. bindToLifecycle ends the stream at the activity's
        // matching lifecycle event, so no callbacks arrive after the activity is torn down.
        RetrofitProvider.getDataApi()
                .getShareInfo(pageType,userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(observer);
    }
}
