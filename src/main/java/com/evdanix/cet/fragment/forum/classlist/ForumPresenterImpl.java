/*
 * Implements ForumPresenter with RxJava. Each load runs its request on the io scheduler, delivers
 * on the Android main thread and hands the result to the caller's callback. Every subscription
 * goes into one CompositeDisposable field, which detach disposes to cancel loads still in flight.
 * Goods pass through filterGoods before display, which drops unsupported activity types and hides
 * finished discounts.
 */
package com.evdanix.cet.fragment.forum.classlist;

import com.evdanix.cet.entity.CetGoodsEntity;
import com.evdanix.cet.entity.RecentBuyEntity;
import com.evdanix.cet.fragment.forum.domain.ListCallback;
import com.evdanix.cet.fragment.forum.domain.ResultCallback;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.fragment.forum.domain.ServiceFactory;
import com.evdanix.cet.fragment.forum.domain.ToastingObserver;
import com.evdanix.cet.util.AppContext;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;

import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ForumPresenterImpl implements ForumPresenter {
    /**
     * Shared by both loads. Once disposed, it disposes anything added later, so the presenter
     * cannot be reused after detach.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void loadRecentBuy(int skuId, final ResultCallback<List<RecentBuyEntity>> callback) {
        ServiceFactory.getSkuService()
                .getRecentlyBuyStudents(skuId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseModle<List<RecentBuyEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onFailure(BaseModle<List<RecentBuyEntity>> data, Throwable e) {
                        callback.onFailure(null);
                    }

                    @Override
                    public void onSuccess(BaseModle<List<RecentBuyEntity>> result) {
                        // resInfo is handed over as returned and may be null.
                        List<RecentBuyEntity> recentBuyEntities = result.getResInfo();
                        callback.onSuccess(recentBuyEntities);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void loadGoods(int skuId, int tabId, final ListCallback<List<CetGoodsEntity>> callback) {
        // Goods are requested with tab id first and sku id second, in that argument order on the
        // API.
        RetrofitProvider
                .getDataApi()
                .getCommodityListForEnglishRx(tabId, skuId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ToastingObserver<com.evdanix.cet.entity.BaseModle<List<CetGoodsEntity>>>(AppContext.getContext(), true) {
                    @Override
                    public void handleSuccess(com.evdanix.cet.entity.BaseModle<List<CetGoodsEntity>> result) {
                        List<CetGoodsEntity> goods = result.getResInfo();
                        // Filtering happens in place before showData, so the callback sees the
                        // pruned list. append is always false, so the list replaces what is shown.
                        filterGoods(goods);
                        callback.showData(goods, false);
                    }

                    @Override
                    public void handleFailure(Throwable throwable, com.evdanix.cet.entity.BaseModle<List<CetGoodsEntity>> data) {
                        // Transport or parse failures report code 0, while server-side errors
                        // report the response state.
                        callback.showError(0);
                    }

                    @Override
                    public void showServerError(com.evdanix.cet.entity.BaseModle<List<CetGoodsEntity>> data) {
                        callback.showError(data.getState());
                    }

                    // onNoResult maps to hideLoading and onNoNetwork maps to showLoading; both are
                    // ToastingObserver hooks.
                    @Override
                    public void onNoResult() {
                        callback.hideLoading();
                    }

                    @Override
                    public void onNoNetwork() {
                        callback.showLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Edits the list in place and ignores null. Example: items of types 0, 4 and 5, with status 1
     * on the type-4 item, leave two items: type 5 is removed and the former type-4 item is now
     * type 0.
     */
    private void filterGoods(@Nullable List<CetGoodsEntity> goods) {
        if (goods == null) {
            return;
        }

        Iterator<CetGoodsEntity> iterator = goods.iterator();
        while (iterator.hasNext()) {
            CetGoodsEntity cetGoodsEntity = iterator.next();
            int activityType = cetGoodsEntity.getActivityType();
            // 活动
            if (activityType != 0
                    && activityType != 7
                    && activityType != 4
                    && activityType != 8
                    ) {
                iterator.remove();
            } else {
                // 打折或限时打折隐藏掉
                if (cetGoodsEntity.getActivityStatus() == 1
                        && (activityType == 4 || activityType == 8)) {
                    cetGoodsEntity.setActivityType(0);
                }
            }
        }
    }

    @Override
    public void detach() {
        // dispose cancels the subscriptions, and clear then empties the container.
        disposables.dispose();
        disposables.clear();
    }
}
