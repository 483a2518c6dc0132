/*
 * Drives the Me tab's VIP strip and study stats row through VipView. checkVip shows the login hint
 * and fetches goods when logged out. When logged in, it asks VipHelper asynchronously, then shows
 * either the deadline or the goods. fetchMonsterHurt runs the stats request on the io scheduler
 * and delivers on the main thread. It maps each ToastingObserver failure path to an error code on
 * the RequestListener, followed by onRequestEnd while the view is not finishing. Each subscription
 * is handed to the view through bindSubscription.
 */
package com.evdanix.cet.fragment.userFragment.presenter;

import android.app.Activity;

import com.evdanix.cet.RequestListener;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CetVipGoodsEntity;
import com.evdanix.cet.entity.MonsterHurtEntity;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.fragment.forum.domain.ToastingObserver;
import com.evdanix.cet.fragment.userFragment.view.VipView;
import com.evdanix.cet.vip.api.VipApiImpl;
import com.evdanix.cet.vip.api.VipHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of the Me tab: the VIP strip (the deadline of a VIP, else the VIP goods of the current
 * sku) and the study stats row. Every answer is dropped once the view is finishing.
 * onRequestError codes: 0 failure, 1 server error, 2 empty result, 3 no network.
 */
public class UserCenterPresenter {
    private final VipView view;
    private final Activity activity;

    public UserCenterPresenter(VipView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    /**
     * Logged out: the login hint and the goods. Logged in: VipHelper's state decides between the
     * deadline and the goods.
     */
    public void checkVip() {
        if (!LoginUserInfoHelper.getInstance().isLogin()) {
            view.showLoginHint();
            fetchVipGoods();
            return;
        }
        // The callback's interface returns a value, so each exit returns null. The finishing check
        // comes first because the answer can arrive after the view is gone.
        VipHelper.Companion.checkVip(active -> {
            if (view.isFinishing()) {
                return null;
            }
            view.showVipStatus(active);
            // showVipStatus runs for both answers; only a non-VIP goes on to the goods request, so
            // a VIP never triggers it.
            if (active) {
                view.showVipExpiry(VipHelper.Companion.getDeadline());
            } else {
                fetchVipGoods();
            }
            return null;
        });
    }

    private void fetchVipGoods() {
        new VipApiImpl().fetchVipGoods(SkuHelper.INSTANCE.getSKU_ID_CURRENT(), new OnHttpResponseListenner2<CetVipGoodsEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                view.bindSubscription(disposable);
            }

            @Override
            public void onSuccsess(CetVipGoodsEntity goods) {
                if (view.isFinishing()) {
                    return;
                }
                // getId and getPrice feed showVipGoods' long and double parameters, so a null in
                // either would fail on unboxing. Such goods are shown as a goods error instead,
                // the same as a failed request; time is passed without a check.
                if (goods == null || goods.getId() == null || goods.getPrice() == null) {
                    view.showGoodsError();
                    return;
                }
                view.showVipGoods(goods.getId(), goods.getPrice(), goods.getTime());
            }

            @Override
            public void onFailure(CetVipGoodsEntity goods, Throwable throwable) {
                if (!view.isFinishing()) {
                    view.showGoodsError();
                }
            }
        });
    }

    /**
     * The stats row (study count, hurt value, rank) of the learn-step service.
     */
    public void fetchMonsterHurt(long userId, int skuId, int appType, final RequestListener listener) {
        // onRequestStart fires before subscribing and is not guarded by isFinishing, so the
        // listener sees a start even if the request fails at once.
        listener.onRequestStart();
        // The call runs on the io scheduler and every callback below runs on the main thread,
        // where the view may be touched.
        RetrofitProvider.getEnglishApi().getMonsterHurtInfo(userId, skuId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ToastingObserver<BaseModle<MonsterHurtEntity>>(activity, false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.bindSubscription(d);
                    }

                    @Override
                    public void onSuccess(BaseModle<MonsterHurtEntity> modle) {
                        // The whole BaseModle is passed on; reading its content is up to
                        // showMonsterHurt.
                        if (!view.isFinishing()) {
                            view.showMonsterHurt(modle);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, BaseModle<MonsterHurtEntity> errorModle) {
                        error(e, 0);
                    }

                    @Override
                    public void onServerError(BaseModle<MonsterHurtEntity> modle) {
                        error(null, 1);
                    }

                    @Override
                    public void onNoResult() {
                        error(null, 2);
                    }

                    @Override
                    public void onNoNetwork() {
                        error(null, 3);
                    }

                    @Override
                    public void onComplete() {
                        if (!view.isFinishing()) {
                            listener.onRequestEnd();
                        }
                    }

                    // Shared by the four failure callbacks: e carries a cause only on the failure
                    // path. onRequestEnd follows onRequestError in the same guarded block, so a
                    // finishing view gets neither.
                    private void error(Throwable e, int code) {
                        if (!view.isFinishing()) {
                            listener.onRequestError(e, code);
                            listener.onRequestEnd();
                        }
                    }
                });
    }
}
