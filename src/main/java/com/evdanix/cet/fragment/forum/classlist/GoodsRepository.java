/*
 * Fetches goods over Retrofit and keeps the last good list per sku in CacheManager as Gson JSON.
 * fetchGoods reports to the listener and then writes or clears the cache. isGoodsChanged reads the
 * cache back through loadCachedGoods to tell whether a fresh list holds goods not seen before.
 * cacheGoods and loadCachedGoods build keys the same way, from the ketang base URL, a fixed path
 * and the sku id only, so all tabs of a sku share one entry.
 */
package com.evdanix.cet.fragment.forum.classlist;

import android.text.TextUtils;

import com.evdanix.cet.cache.CacheManager;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CetGoodsEntity;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.fragment.forum.domain.ToastingCallback;
import com.evdanix.cet.fragment.forum.domain.UrlBuilder;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class GoodsRepository implements GoodsDataSource {
    @Override
    public Call<BaseModle<List<CetGoodsEntity>>> fetchGoods(final int skuId, int tab, final OnHttpResponseListenner<List<CetGoodsEntity>> listenner) {
        Call<BaseModle<List<CetGoodsEntity>>> call = RetrofitProvider.getDataApi().getGoodsListCall(skuId, tab);
        call.enqueue(new ToastingCallback<BaseModle<List<CetGoodsEntity>>>(ApplicationHelper.Companion.getMAppContext()) {
            @Override
            public void onSuccess(BaseModle<List<CetGoodsEntity>> data) {
                // A null body or null resInfo is routed to onError with no data, which reports
                // failure and clears the sku's cache.
                if (data == null) {
                    onError(new Throwable("data is null"), null);
                    return;
                }
                List<CetGoodsEntity> datas = data.getResInfo();
                if (datas == null) {
                    onError(new Throwable("data is null"), null);
                    return;
                }
                // The listener is told first, then the list is stored for later comparisons.
                listenner.onSuccsess(datas);
                cacheGoods(skuId, datas);
            }

            @Override
            public void onError(Throwable t, BaseModle<List<CetGoodsEntity>> data) {
                // When the error response still carries goods, they are passed along and the cache
                // is left as it was.
                if (data != null && data.getResInfo() != null) {
                    List<CetGoodsEntity> datas = data.getResInfo();
                    listenner.onFailure(datas, t);
                } else {
                    listenner.onFailure(null, t);
                    cacheGoods(skuId, null);
                }
            }
        });
        return call;
    }

    /**
     * A null or empty list removes the entry rather than storing an empty array.
     */
    public void cacheGoods(int skuId, List<CetGoodsEntity> goodsList) {
        final String api = UrlBuilder.getKetangUrl() + "commodity/commodityListForEnglish";
        Map<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        String key = HttpCacheHelper.newKey(api, params);
        CacheManager cacheManager = CacheManager.getInstance(ApplicationHelper.Companion.getMAppContext());
        if (goodsList == null || goodsList.size() == 0) {
            cacheManager.remove(key);
        } else {
            Gson gson = new Gson();
            // Serializes the list through the instrumentation wrapper, giving the JSON string
            // stored under the key.
            String cache = !(gson instanceof Gson) ? gson.toJson(goodsList) : NBSGsonInstrumentation.toJson((Gson) gson, goodsList);
            cacheManager.put(key, cache);
        }
    }

    /**
     * Returns null when nothing is stored or the JSON cannot be parsed, so callers must check for
     * null.
     */
    public ArrayList<CetGoodsEntity> loadCachedGoods(int skuId) {
        final String api = UrlBuilder.getKetangUrl() + "commodity/commodityListForEnglish";
        Map<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        String key = HttpCacheHelper.newKey(api, params);
        CacheManager cacheManager = CacheManager.getInstance(ApplicationHelper.Companion.getMAppContext());
        String cache = cacheManager.get(key);
        if (TextUtils.isEmpty(cache)) {
            return null;
        }
        Type type = new TypeToken<List<CetGoodsEntity>>() {
        }.getType();
        try {
            Gson gson = new Gson();
            // Gson builds an ArrayList for a List type by default, and the cast relies on that.
            ArrayList<CetGoodsEntity> oldGoods = (ArrayList<CetGoodsEntity>) (!(gson instanceof Gson) ? gson.fromJson(cache, type) : NBSGsonInstrumentation.fromJson((Gson) gson, cache, type));
            return oldGoods;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return true when goods is different from cached
     */
    @Override
    public boolean isGoodsChanged(ArrayList<CetGoodsEntity> newGoods, int skuId) {

        // A stored preference flag forces a changed result before any comparison. This method
        // never writes the cache; storing happens in fetchGoods.
        if (PreferenceUtils.getBoolean(ApplicationHelper.Companion.getMAppContext(), "currentSkuGoodsListHasNewShareKey", false)) {
            return true;
        }

        // A null or empty new list, like a missing cache, counts as unchanged.
        if (newGoods == null || newGoods.size() == 0) {
            return false;
        }

        ArrayList<CetGoodsEntity> oldGoods = loadCachedGoods(skuId);

        if (oldGoods == null) {
            return false;
        }

        // new goods added?
        if (newGoods.size() > oldGoods.size()) {
            return true;
        }

        // Lists of equal size are compared after both are sorted in place, so CetGoodsEntity must
        // be comparable and the caller's list order changes.
        if (newGoods.size() == oldGoods.size()) {
            Collections.sort(newGoods);
            Collections.sort(oldGoods);
            return !oldGoods.equals(newGoods);
        }

        // A smaller new list counts as changed only if some item is absent from the cache.
        // Example: cached A, B, C with new A, D gives true; new A, B gives false.
        for (CetGoodsEntity entity : newGoods) {
            if (!oldGoods.contains(entity)) {
                return true;
            }
        }

        return false;
    }
}
