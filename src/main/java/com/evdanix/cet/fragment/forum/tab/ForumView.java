/*
 * View contract the forum presenter drives: recent-buy list or empty state, loading toggle,
 * network error, empty page and the goods list.
 */
package com.evdanix.cet.fragment.forum.tab;

import com.evdanix.cet.entity.CetGoodsEntity;
import com.evdanix.cet.entity.RecentBuyEntity;

import java.util.List;

public interface ForumView {

    void showRecentBuyEmpty();

    void showRecentBuy(List<RecentBuyEntity> result);

    void showLoading();

    void hideLoading();

    void showNetworkError();

    void showEmpty();

    void showGoods(List<CetGoodsEntity> result);



}
