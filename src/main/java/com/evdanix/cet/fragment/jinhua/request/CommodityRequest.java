/*
 * Fetches one commodity from the main API and delivers it to a caller-supplied Observer on the
 * main thread, bound to a fragment's lifecycle.
 */
package com.evdanix.cet.fragment.jinhua.request;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CommodityInfo;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommodityRequest {

    /**
     * 加载商品数据
     *
     * @param comdityId   商品 id
     * @param fragment    fragment
     * @param httpManager 请求观察者
     */
    public void loadCommodity(int comdityId, RxFragment fragment, Observer<BaseModle<CommodityInfo>> httpManager) {
        // The call runs on the io scheduler and is switched to the main thread before
        // bindToLifecycle, so the observer runs on the UI thread and the stream ends at the
        // fragment's matching teardown event.
        RetrofitProvider.getMainApi()
                .getCommodity(comdityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.<BaseModle<CommodityInfo>>bindToLifecycle()).subscribe(httpManager);
    }
}
