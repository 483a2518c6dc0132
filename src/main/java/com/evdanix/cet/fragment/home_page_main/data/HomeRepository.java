/*
 * Serves the home page's study modules in two ways: a synchronous read of the HTTP cache, and a
 * network load whose results reach the caller on the main thread. It also supplies a fixed pair of
 * local entries, looked up by position. These entries are built fresh on each call, so no state
 * lives in the repository.
 */
package com.evdanix.cet.fragment.home_page_main.data;

import android.content.Context;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.HomeZhuanXiangInfo;
import com.evdanix.cet.entity.MainPageFakeSpecial;
import com.evdanix.cet.fragment.forum.domain.ServiceFactory;
import com.evdanix.cet.http.url.HttpUrl;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * {@link HomeSpecialSource}: the server's study modules (cached by the HTTP cache under the
 * request's url and params) and the app's own entries (real papers, mock exam).
 */
public class HomeRepository implements HomeSpecialSource {

    @Override
    public List<HomeZhuanXiangInfo> getZhuanXiangList(int type, int skuId) {
        // The values are put in as strings to build the cache key. This read only hits when the
        // keys and value types match the ones the request stored.
        Map<String, Object> params = new HashMap<>();
        params.put("skuId", String.valueOf(skuId));
        params.put("appType", String.valueOf(type));
        BaseModle<List<HomeZhuanXiangInfo>> cached = HttpCacheHelper.getCacheObject(
                HttpUrl.getENGLISH_URL_ENV() + "learn-app/en-item/get-items", params,
                new TypeToken<BaseModle<List<HomeZhuanXiangInfo>>>() {
                });
        // Returns null when nothing is cached, and passes through whatever getResInfo holds, which
        // may itself be null.
        return cached == null ? null : cached.getResInfo();
    }

    @Override
    public void loadZhuanXiangList(int type, int skuId, final OnHttpResponseListenner2<BaseModle<List<HomeZhuanXiangInfo>>> callback) {
        // The request is subscribed on the io scheduler and observed on the main thread. All three
        // callback methods therefore run on the main thread.
        ServiceFactory.getEnglishService().getItemList(skuId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseModle<List<HomeZhuanXiangInfo>>>(true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The caller receives the Disposable and can cancel the request with it.
                        // The repository keeps no reference to it.
                        callback.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseModle<List<HomeZhuanXiangInfo>> result) {
                        callback.onSuccsess(result);
                    }

                    @Override
                    public void onFailure(BaseModle<List<HomeZhuanXiangInfo>> result, Throwable e) {
                        callback.onFailure(result, e);
                    }
                });
    }

    @Override
    public List<MainPageFakeSpecial> getFakeSpecials(Context context) {
        // The two entries are built in a fixed order: real papers at index 0 and mock exam at
        // index 1. getFakeSpecial indexes by that order, so reordering these lines changes which
        // entry each id returns.
        List<MainPageFakeSpecial> specials = new ArrayList<>();
        specials.add(fakeSpecial(R.drawable.cet_main_page_special_real_subject,
                context.getString(R.string.cet_main_page_special_project_real_subject_text)));
        specials.add(fakeSpecial(R.drawable.cet_main_page_special_mokao,
                context.getString(R.string.cet_main_page_special_project_mokao_text)));
        return specials;
    }

    @Override
    public MainPageFakeSpecial getFakeSpecial(Context context, int type, int skuId, int zhuanxId) {
        List<MainPageFakeSpecial> specials = getFakeSpecials(context);
        // type and skuId play no part here. For example, zhuanxId 1 gives the mock exam entry,
        // while 2 or -1 gives null.
        return zhuanxId >= 0 && zhuanxId < specials.size() ? specials.get(zhuanxId) : null;
    }

    @Override
    public void loadSpecialInfo(Context context, int type, int skuId, int zhuanxId,
                                OnHttpResponseListenner2<MainPageFakeSpecial> callback) {
        // The callback runs at once on the calling thread. onSubscribe is never called, and
        // onSuccsess is called even when the lookup gives null.
        callback.onSuccsess(getFakeSpecial(context, type, skuId, zhuanxId));
    }

    private static MainPageFakeSpecial fakeSpecial(int iconResId, String name) {
        MainPageFakeSpecial special = new MainPageFakeSpecial();
        special.setIconResId(iconResId);
        special.setName(name);
        return special;
    }
}
