/*
 * Loads the home page's banners, recommended study items and live lessons over Retrofit with
 * RxJava, running requests on the io scheduler and delivering to the ListCallback on the main
 * thread. Banners and recommendations first hand any cached copy to the callback with fromCache
 * true, then query the network and fall back to that same copy on failure, server error or no
 * network. Live lessons merge two requests, collect both into one list and filter it on
 * completion, using a cached today list only when there is no network. Each subscription is bound
 * to the caller's lifecycle.
 */
package com.evdanix.cet.fragment.home_page_main.data;

import android.text.TextUtils;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CetBanner;
import com.evdanix.cet.entity.RecommendStudy;
import com.evdanix.cet.fragment.forum.domain.ListCallback;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.fragment.forum.domain.ToastingObserver;
import com.evdanix.cet.fragment.forum.domain.UrlBuilder;
import com.evdanix.cet.http.url.HttpUrl;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper;
import com.evdanix.frame.UserInfoFacade;
import com.evdanix.openlive.bean.OpenLive;
import com.evdanix.openlive.c.LiveAppointment;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * {@link HomeRecommendSource} 实现：先返回缓存，再发起网络请求。
 */
public class HomeRecommendRepository implements HomeRecommendSource {

    /**
     * On a cache hit, showData can fire twice: once with the cached list (fromCache true) and once
     * with the network result (false), so the callback must accept a second delivery.
     */
    @Override
    public void loadBanners(int location, LifecycleProvider lifecycleOwner, ListCallback<List<CetBanner>> callback) {
        // 1) 优先缓存
        List<CetBanner> cached = getCachedBanners(location);
        if (cached != null) {
            callback.showData(cached, true);
        }
        // 2) 发起真实请求
        RetrofitProvider.getDataApi()
                .getBannerList(AppTypeHelper.INSTANCE.getAPP_TYPE(), SkuHelper.INSTANCE.getSKU_ID_CURRENT(), location)
                .compose(RxLifecycle.bindUntilEvent(lifecycleOwner.lifecycle(), FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ToastingObserver<BaseModle<List<CetBanner>>>(false) {
                    // resInfo is passed on without a null or empty check, unlike the live-list
                    // path.
                    @Override
                    public void handleSuccess(BaseModle<List<CetBanner>> baseModel) {
                        callback.showData(baseModel.getResInfo(), false);
                    }

                    @Override
                    public void handleFailure(Throwable throwable, BaseModle<List<CetBanner>> resModle) {
                        // On failure the cached list captured before the request is delivered
                        // again. Only when nothing was cached does the callback get showError with
                        // code 0.
                        if (cached != null) {
                            callback.showData(cached, true);
                        } else {
                            callback.showError(0);
                        }
                    }

                    @Override
                    public void handleServerError(BaseModle<List<CetBanner>> resModle) {
                        if (cached != null) {
                            callback.showData(cached, true);
                        } else {
                            callback.showError(0);
                        }
                    }

                    @Override
                    public void onNoNetwork() {
                        // With no network and no cache, the callback is told showLoading rather
                        // than showError.
                        if (cached != null) {
                            callback.showData(cached, true);
                        } else {
                            callback.showLoading();
                        }
                    }

                    // An empty reply maps to hideLoading; a cached list already shown is not
                    // withdrawn.
                    @Override
                    public void onNoResult() {
                        callback.hideLoading();
                    }

                    // The Disposable is not kept; cancellation relies on the
                    // bindUntilEvent(DESTROY_VIEW) step composed above.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Rebuilds the cache key from the banner URL plus appType, skuId and position, all as strings.
     * Returns null when the entry is missing or empty or when parsing throws; otherwise it returns
     * the parsed resInfo, which can itself be null.
     */
    private List<CetBanner> getCachedBanners(int location) {
        StringBuffer url = new StringBuffer(UrlBuilder.getKetangUrl()).append("appBanner/findBannerList");
        Map<String, Object> param = new HashMap<>();
        param.put("appType", String.valueOf(AppTypeHelper.INSTANCE.getAPP_TYPE()));
        param.put("skuId", String.valueOf(SkuHelper.INSTANCE.getSKU_ID_CURRENT()));
        param.put("position", String.valueOf(location));
        String cacheKey = HttpCacheHelper.newKey(url.toString(), param);
        try {
            if (TextUtils.isEmpty(HttpCacheHelper.get(cacheKey))) {
                return null;
            }
            String cacheValue = HttpCacheHelper.get(cacheKey);
            Type genericType = new com.google.gson.reflect.TypeToken<BaseModle<List<CetBanner>>>() {
            }.getType();
            // Parsing uses the instrumentation helper with a fresh Gson; the anonymous TypeToken
            // keeps the generic type so elements become CetBanner objects.
            BaseModle<List<CetBanner>> baseModle = NBSGsonInstrumentation.fromJson(new Gson(), cacheValue, genericType);
            return baseModle.getResInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same cache-then-network flow as loadBanners, but it calls the English API and binds with
     * bindToLifecycle instead of DESTROY_VIEW.
     */
    @Override
    public void loadRecommendStudy(int skuType, LifecycleProvider lifecycleOwner, ListCallback<List<RecommendStudy>> callback) {
        List<RecommendStudy> cached = getCachedRecommendStudy(skuType);
        if (cached != null) {
            callback.showData(cached, true);
        }
        RetrofitProvider.getEnglishApi()
                .getRecommendStudyList(skuType, SkuHelper.INSTANCE.getSKU_ID_CURRENT())
                .compose(lifecycleOwner.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ToastingObserver<BaseModle<List<RecommendStudy>>>(false) {
                    @Override
                    public void handleSuccess(BaseModle<List<RecommendStudy>> baseModel) {
                        callback.showData(baseModel.getResInfo(), false);
                    }

                    @Override
                    public void handleFailure(Throwable throwable, BaseModle<List<RecommendStudy>> resModle) {
                        if (cached != null) {
                            callback.showData(cached, true);
                        } else {
                            callback.showError(0);
                        }
                    }

                    @Override
                    public void handleServerError(BaseModle<List<RecommendStudy>> resModle) {
                        if (cached != null) {
                            callback.showData(cached, true);
                        } else {
                            callback.showError(0);
                        }
                    }

                    @Override
                    public void onNoNetwork() {
                        if (cached != null) {
                            callback.showData(cached, true);
                        } else {
                            callback.showLoading();
                        }
                    }

                    @Override
                    public void onNoResult() {
                        callback.hideLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The cache key is the English base URL plus the recommend path, with type and skuId as
     * strings. Returns null on a miss or on any parsing exception.
     */
    private List<RecommendStudy> getCachedRecommendStudy(int skuType) {
        StringBuffer url = new StringBuffer(HttpUrl.getENGLISH_URL_ENV()).append("learn-app/recommend/list");
        Map<String, Object> param = new HashMap<>();
        param.put("type", String.valueOf(skuType));
        param.put("skuId", String.valueOf(SkuHelper.INSTANCE.getSKU_ID_CURRENT()));
        String cacheKey = HttpCacheHelper.newKey(url.toString(), param);
        try {
            if (TextUtils.isEmpty(HttpCacheHelper.get(cacheKey))) {
                return null;
            }
            String cacheValue = HttpCacheHelper.get(cacheKey);
            Type genericType = new com.google.gson.reflect.TypeToken<BaseModle<List<RecommendStudy>>>() {
            }.getType();
            BaseModle<List<RecommendStudy>> baseModle = NBSGsonInstrumentation.fromJson(new Gson(), cacheValue, genericType);
            return baseModle.getResInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Both requests emit into one merged stream. handleSuccess only appends, and the list is
     * filtered and delivered once, in onComplete, after both sources finish.
     */
    @Override
    public void loadLiveList(LifecycleProvider lifecycleOwner, ListCallback<List<OpenLive>> callback) {
        // 合并两个直播列表请求的结果，完成后统一返回
        Observable<BaseModle<List<OpenLive>>> normal = RetrofitProvider.getDataApi()
                .getTodayLiveList(SkuHelper.INSTANCE.getSKU_ID_CURRENT(), 1, UserInfoFacade.getUserId2());
        Observable<BaseModle<List<OpenLive>>> advance = RetrofitProvider.getDataApi()
                .getRecentLiveList(SkuHelper.INSTANCE.getSKU_ID_CURRENT(), 7, UserInfoFacade.getUserId2());
        // merged is filled only in main-thread callbacks because of observeOn, and onComplete
        // reads it there.
        final List<OpenLive> merged = new ArrayList<>();
        Observable.merge(normal, advance)
                .compose(lifecycleOwner.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ToastingObserver<BaseModle<List<OpenLive>>>() {
                    @Override
                    public void handleSuccess(BaseModle<List<OpenLive>> baseModel) {
                        if (baseModel.getResInfo() != null) {
                            merged.addAll(baseModel.getResInfo());
                        }
                    }

                    // An error from either source reports showError(0). Under Rx merge rules that
                    // error also ends the stream, so onComplete and the merged list are not
                    // delivered.
                    @Override
                    public void handleFailure(Throwable throwable, BaseModle<List<OpenLive>> resModle) {
                        callback.showError(0);
                    }

                    @Override
                    public void handleServerError(BaseModle<List<OpenLive>> resModle) {
                        callback.showError(0);
                    }

                    // Without a network, the cached today list is filtered in cache mode, which
                    // keeps at most one live. If none is left, the callback gets showLoading.
                    @Override
                    public void onNoNetwork() {
                        // 无网络时使用缓存的今日直播
                        List<OpenLive> cached = getCachedTodayLives();
                        List<OpenLive> filtered = filterLives(cached, true);
                        if (filtered != null && filtered.size() > 0) {
                            callback.showData(filtered, true);
                        } else {
                            callback.showLoading();
                        }
                    }

                    // Nothing is done here; an empty merged list is handled in onComplete.
                    @Override
                    public void onNoResult() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        // Network-mode filtering can yield two lives. A null or empty result maps
                        // to hideLoading instead of showData.
                        List<OpenLive> result = filterLives(merged, false);
                        if (result != null && result.size() > 0) {
                            callback.showData(result, false);
                        } else {
                            callback.hideLoading();
                        }
                    }
                });
    }

    /**
     * Returns null for null or empty input, and otherwise runs LiveAppointment.prepareLives and
     * takes the findDayAfterLive, findTodayLive and findTomorrowLive results. Cache mode keeps the
     * first non-null of dayAfter, today, tomorrow. Network mode keeps dayAfter first, then adds
     * today or, failing that, tomorrow. For example, with dayAfter and tomorrow present but no
     * today, network gives [dayAfter, tomorrow] and cache gives [dayAfter]. With none found, the
     * result is an empty list.
     */
    @SuppressWarnings("unchecked")
    private List<OpenLive> filterLives(List<OpenLive> source, boolean fromCache) {
        if (source == null || source.size() <= 0) {
            return null;
        }
        List<OpenLive> lives = LiveAppointment.prepareLives(source);
        OpenLive today = LiveAppointment.findTodayLive(lives);
        OpenLive tomorrow = LiveAppointment.findTomorrowLive(lives);
        OpenLive dayAfter = LiveAppointment.findDayAfterLive(lives);
        List<OpenLive> filtered = new ArrayList<>();
        if (fromCache) {
            if (dayAfter != null) {
                filtered.add(dayAfter);
            } else if (today != null) {
                filtered.add(today);
            } else if (tomorrow != null) {
                filtered.add(tomorrow);
            }
        } else {
            if (dayAfter != null) {
                filtered.add(dayAfter);
                if (today != null) {
                    filtered.add(today);
                } else if (tomorrow != null) {
                    filtered.add(tomorrow);
                }
            } else if (today != null) {
                filtered.add(today);
            } else if (tomorrow != null) {
                filtered.add(tomorrow);
            }
        }
        return filtered;
    }

    /**
     * The key uses the today-live path and skuId only. Returns null on a miss or a parse error,
     * and otherwise the parsed resInfo.
     */
    private List<OpenLive> getCachedTodayLives() {
        StringBuffer url = new StringBuffer(UrlBuilder.getKetangUrl()).append("live/findToday");
        Map<String, Object> param = new HashMap<>();
        param.put("skuId", String.valueOf(SkuHelper.INSTANCE.getSKU_ID_CURRENT()));
        String cacheKey = HttpCacheHelper.newKey(url.toString(), param);
        try {
            if (TextUtils.isEmpty(HttpCacheHelper.get(cacheKey))) {
                return null;
            }
            String cacheValue = HttpCacheHelper.get(cacheKey);
            Type genericType = new com.google.gson.reflect.TypeToken<BaseModle<List<OpenLive>>>() {
            }.getType();
            BaseModle<List<OpenLive>> baseModle = NBSGsonInstrumentation.fromJson(new Gson(), cacheValue, genericType);
            return baseModle.getResInfo();
        } catch (Exception e) {
            return null;
        }
    }
}
