/*
 * Drives the forum goods tab. start() asks the model for the recent-buy list for this sku and
 * shows either the list or an empty state. Both outcomes then chain into loadGoods, so the goods
 * request always follows the recent-buy reply. Goods arrive through a ListCallback whose methods
 * map onto ForumView states, and a non-empty list is reordered in place before display. The view
 * and skuId are fixed at construction and shared by every callback, while the model is a
 * ForumPresenterImpl created per presenter.
 */
package com.evdanix.cet.fragment.forum.presenter;

import com.evdanix.cet.entity.CetGoodsEntity;
import com.evdanix.cet.entity.RecentBuyEntity;
import com.evdanix.cet.fragment.forum.classlist.ForumPresenterImpl;
import com.evdanix.cet.fragment.forum.domain.ListCallback;
import com.evdanix.cet.fragment.forum.domain.ResultCallback;
import com.evdanix.cet.fragment.forum.tab.ForumView;
import com.evdanix.duiba.base_core.global.config.UserHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 写论坛功能的业务逻辑代码
 */

public class ForumPresenter {
    private ForumView view;
    /**
     * The model type is written fully qualified because it shares its simple name, ForumPresenter,
     * with this class.
     */
    private com.evdanix.cet.fragment.forum.classlist.ForumPresenter model = new ForumPresenterImpl();
    private int skuId;

    public ForumPresenter(ForumView view, int skuId) {
        this.view = view;
        this.skuId = skuId;
    }

    public void start() {
        loadRecentBuy();
    }

    /**
     * refresh only calls detach on the model and starts no new load; to show data again, call
     * start or loadGoods afterwards.
     */
    public void refresh() {
        model.detach();
    }

    private void loadRecentBuy() {
        // Both branches end in loadGoods, so goods are requested whether or not the recent buys
        // came back. A failure shows the empty recent-buy state instead of a list.
        model.loadRecentBuy(skuId, new ResultCallback() {
            @Override
            public void onSuccess(Object resInfo) {
                showRecentBuyList((List<RecentBuyEntity>) resInfo);
            }

            @Override
            public void onFailure(Object resInfo) {
                showEmptyRecentBuy((List<RecentBuyEntity>) resInfo);
            }

            public void showRecentBuyList(List<RecentBuyEntity> list) {
                view.showRecentBuy(list);
                loadGoods();
            }

            public void showEmptyRecentBuy(List<RecentBuyEntity> list) {
                view.showRecentBuyEmpty();
                loadGoods();
            }

        });

    }

    public void loadGoods() {
        model.loadGoods((int) UserHelper.INSTANCE.getUSERID(), skuId, new ListCallback<List<CetGoodsEntity>>() {

            @Override
            public void showData(List<CetGoodsEntity> result, boolean fromCache) {
                // A null or empty list goes to showEmpty. A non-empty list first hides loading,
                // then arrangeGoods sorts and regroups it in place, and showGoods receives that
                // same instance.
                if (result != null && result.size() != 0) {
                    view.hideLoading();
                    arrangeGoods(result);
                    view.showGoods(result);
                } else {
                    view.showEmpty();
                }
            }

            @Override
            public void showError(int errorCode) {
                view.showNetworkError();
            }

            @Override
            public void showLoading() {
                view.showLoading();
            }

            @Override
            public void hideLoading() {
                view.showEmpty();
            }

        });
    }

    /**
     * Orders the newest updateTime first, then moves type-7 goods whose status is neither 1 nor 2
     * to the end, keeping their sorted order among themselves. For example, A(time 5), B(time 9,
     * type 7, status 3) and C(time 7) sort to [B, C, A] and end as [C, A, B].
     */
    private void arrangeGoods(List<CetGoodsEntity> goods) {
        // 排序，最新修改的课程放在前面
        Collections.sort(goods, (lhs, rhs) -> compareByUpdateTime(lhs, rhs));
        // 活动类型为 7 且活动状态既不是 1 也不是 2 的课程移到列表最后面
        Iterator<CetGoodsEntity> iterator = goods.iterator();
        List<CetGoodsEntity> preGoods = new ArrayList<>();
        // Removing through the iterator lets the list shrink during the scan without a
        // ConcurrentModificationException.
        while (iterator.hasNext()) {
            CetGoodsEntity next = iterator.next();

            boolean activityInProgress = next.getActivityStatus() == 1;
            boolean upcoming = next.getActivityStatus() == 2;
            boolean goodsPresale = next.getActivityType() == 7;
            if (goodsPresale && !activityInProgress && !upcoming) {
                preGoods.add(next);
                iterator.remove();
            }
        }
        if (preGoods.size() > 0)
            goods.addAll(preGoods);
    }

    /**
     * Returns -1 when the first item has the larger updateTime, so newer items sort earlier. Equal
     * times give 0, and Collections.sort is stable, so ties keep their previous order.
     */
    private static int compareByUpdateTime(CetGoodsEntity entity1, CetGoodsEntity entity2) {
        if (entity1.getUpdateTime() > entity2.getUpdateTime())
            return -1;

        if (entity1.getUpdateTime() == entity2.getUpdateTime())
            return 0;

        return 1;
    }

}
