package com.evdanix.cet.fragment.userFragment.view;

import com.evdanix.cet.RequestListener;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.MonsterHurtEntity;

import io.reactivex.disposables.Disposable;

/**
 * View side of UserCenterPresenter: the VIP strip of the Me tab and the study stats row.
 * Request state and errors of the stats request come through RequestListener.
 */
public interface VipView extends RequestListener {

    /**
     * The user is VIP; the argument is the VIP deadline in milliseconds.
     */
    void showVipExpiry(long vipExpiryMills);

    /**
     * The user is not VIP; shows the VIP goods: id, price and length in days.
     */
    void showVipGoods(long goodsId, double price, long time);

    void bindSubscription(Disposable d);

    void showGoodsError();

    void showVipStatus(boolean isVip);

    /**
     * No user is logged in.
     */
    void showLoginHint();

    /**
     * True once the view is gone; callbacks then skip all view work.
     */
    boolean isFinishing();

    void showMonsterHurt(BaseModle<MonsterHurtEntity> entity);

    void showUnreadCount(int count);
}
