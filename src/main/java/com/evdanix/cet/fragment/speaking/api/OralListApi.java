/*
 * Requests one page of oral list entries from the English API, choosing between two endpoints by
 * the child type. The result is delivered on the main thread to the given observer, bound to the
 * fragment's lifecycle.
 */
package com.evdanix.cet.fragment.speaking.api;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralListInfo;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;

import java.util.List;

public class OralListApi {
    public void loadOralList(int tabId,
                             int cardTypeId,
                             Integer childTypeId,
                             String orderBy,
                             int pageNum,
                             int limit,
                             RxFragment lifecycleFragment,
                             Observer<BaseModle<List<OralListInfo>>> observer) {
        // -1 means the list is not filtered by child type
        if (-1 == childTypeId) {
            // This endpoint, getOralListByUser, takes no child type argument; tabId, cardTypeId,
            // orderBy, pageNum and limit pass through unchanged.
            RetrofitProvider.getEnglishApi()
                    .getOralListByUser(tabId, cardTypeId, orderBy, pageNum, limit)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(lifecycleFragment.<BaseModle<List<OralListInfo>>>bindToLifecycle())
                    .subscribe(observer);
        } else {
            // Any other value, for example 3, is sent as the child type id to getOralList,
            // together with the same paging arguments.
            RetrofitProvider.getEnglishApi()
                    .getOralList(tabId, cardTypeId, childTypeId, orderBy, pageNum, limit)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(lifecycleFragment.<BaseModle<List<OralListInfo>>>bindToLifecycle())
                    .subscribe(observer);
        }
    }
}
