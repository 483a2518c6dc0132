/*
 * Checks, without any network call, whether the home page has a non-empty cached response for
 * either the group's label list or its top-topic list. Each probe rebuilds the request URL and
 * parameter map and asks HttpCacheHelper for the cached object. It counts only when the model is
 * non-null and its resInfo list has at least one element.
 */
package com.evdanix.cet.fragment.home_page_main.data;

import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper;
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页缓存检查器，判断首页标签或置顶话题是否存在可展示的缓存。
 */
public class HomeCacheChecker {

    /**
     * 是否存在可用的缓存快照（首页标签或置顶话题任一存在即视为可用）。
     */
    public boolean hasCachedData() {
        // The label cache is probed first, and the topic cache is read only when labels miss.
        if (hasLabelCache()) {
            return true;
        }
        return hasTopicCache();
    }

    /**
     * 首页标签列表是否命中缓存。
     */
    private boolean hasLabelCache() {
        StringBuffer url = new StringBuffer(HttpUrlUtils.Companion.getBaseUrl()).append("label/g-lbs");
        Map<String, Object> params = new HashMap<>();
        params.put("gid", SkuHelper.INSTANCE.getGROUP_ID());
        BaseModle<List<LabelLunTanHomeSearch>> baseModle = (BaseModle<List<LabelLunTanHomeSearch>>) HttpCacheHelper.getCacheObject(url.toString(), params, new TypeToken<BaseModle<List<LabelLunTanHomeSearch>>>() {
        });
        return baseModle != null && baseModle.getResInfo() != null && baseModle.getResInfo().size() > 0;
    }

    /**
     * 置顶话题列表是否命中缓存。
     */
    private boolean hasTopicCache() {
        StringBuffer url = new StringBuffer(HttpUrlUtils.Companion.getBaseUrl()).append("topic/top-list");
        Map<String, Object> params = new HashMap<>();
        // Unlike the label probe, the topic lookup also passes the current user id as lguid
        // alongside gid.
        params.put("lguid", UserHelper.INSTANCE.getUSERID());
        params.put("gid", SkuHelper.INSTANCE.getGROUP_ID());
        BaseModle<List<TopicGeneralTop3>> baseModle = (BaseModle<List<TopicGeneralTop3>>) HttpCacheHelper.getCacheObject(url.toString(), params, new TypeToken<BaseModle<List<TopicGeneralTop3>>>() {
        });
        return baseModle != null && baseModle.getResInfo() != null && baseModle.getResInfo().size() > 0;
    }
}
