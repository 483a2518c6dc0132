/*
 * Fetches one page of commodities for a SKU and user through the English API, and hands the
 * unwrapped list to a ResultCallback. The Retrofit call is enqueued before it is returned, so the
 * caller gets a call that is already running: it can be cancelled, but Retrofit does not allow it
 * to be enqueued again.
 */
package com.evdanix.cet.activity.forum.request;

import android.content.Context;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.forum.Commendity;
import com.evdanix.cet.fragment.forum.domain.ResultCallback;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.fragment.forum.domain.ToastingCallback;

import java.util.List;

import retrofit2.Call;

public class ForumCommodityRequest {

    /**
     * 获得商品列表
     */
    public Call getCommodityList(final Context context, final int skuId, final int userId, final int pageIndex, final int pageSize,
            final ResultCallback<List<Commendity>> callback) {
        final Call<BaseModle<List<Commendity>>> call = RetrofitProvider.getEnglishApi().getCommodityList(skuId, userId, pageIndex, pageSize);
        call.enqueue(new ToastingCallback<BaseModle<List<Commendity>>>(context) {
            @Override
            public void onSuccess(BaseModle<List<Commendity>> response) {
                List<Commendity> commodities = response.getResInfo();
                if (commodities == null) {
                    // A null resInfo is sent through this callback's own onError with a null
                    // response, so the caller receives onFailure(null) instead of onSuccess.
                    onError(new Throwable("resInfo is null"), null);
                    return;
                }
                callback.onSuccess(commodities);
            }

            @Override
            public void onError(Throwable error, BaseModle<List<Commendity>> response) {
                // With no response the failure carries null; otherwise it carries whatever resInfo
                // the failed response held.
                callback.onFailure(response == null ? null : response.getResInfo());
            }
        });
        return call;
    }

}
