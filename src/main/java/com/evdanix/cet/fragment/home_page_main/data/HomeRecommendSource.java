package com.evdanix.cet.fragment.home_page_main.data;

import com.evdanix.cet.entity.CetBanner;
import com.evdanix.cet.entity.RecommendStudy;
import com.evdanix.cet.fragment.forum.domain.ListCallback;
import com.evdanix.openlive.bean.OpenLive;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

/**
 * 首页「推荐模块」数据源抽象。
 *
 * <p>覆盖：轮播图、推荐学习、直播课。
 *
 * <p>{@link LifecycleProvider} 参数用于把请求绑定到调用方的生命周期。
 */
public interface HomeRecommendSource {

    /**
     * 拉取首页轮播图。
     *
     * @param location 轮播图位置
     */
    void loadBanners(int location, LifecycleProvider lifecycleOwner, ListCallback<List<CetBanner>> callback);

    /**
     * 拉取推荐学习项。
     *
     * @param skuType 推荐类型
     */
    void loadRecommendStudy(int skuType, LifecycleProvider lifecycleOwner, ListCallback<List<RecommendStudy>> callback);

    /**
     * 拉取直播课列表。
     */
    void loadLiveList(LifecycleProvider lifecycleOwner, ListCallback<List<OpenLive>> callback);
}
