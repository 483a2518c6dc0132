/*
 * Contract for fetching a sku's goods for one tab through a cancellable Retrofit call, and for
 * checking whether a new goods list differs from what is stored for that sku.
 */
package com.evdanix.cet.fragment.forum.classlist;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CetGoodsEntity;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public interface GoodsDataSource {

    Call<BaseModle<List<CetGoodsEntity>>> fetchGoods(int skuId, int tab, OnHttpResponseListenner<List<CetGoodsEntity>> httpResponseListenner);

    boolean isGoodsChanged(ArrayList<CetGoodsEntity> list, int id);
}
