/*
 * Contract between the forum class-list screen and its data loading: recent buyers of a sku, goods
 * for a sku and tab, and a detach call that ends pending loads.
 */
package com.evdanix.cet.fragment.forum.classlist;

import com.evdanix.cet.entity.CetGoodsEntity;
import com.evdanix.cet.entity.RecentBuyEntity;
import com.evdanix.cet.fragment.forum.domain.ListCallback;
import com.evdanix.cet.fragment.forum.domain.ResultCallback;

import java.util.List;

public interface ForumPresenter {
    void loadRecentBuy(int skuId, ResultCallback<List<RecentBuyEntity>> callback);

    void loadGoods(int skuId, int tabId, ListCallback<List<CetGoodsEntity>> callback);

    void detach();

}
