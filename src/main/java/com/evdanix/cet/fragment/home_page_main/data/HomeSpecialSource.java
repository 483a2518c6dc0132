package com.evdanix.cet.fragment.home_page_main.data;

import android.content.Context;

import com.evdanix.cet.entity.HomeZhuanXiangInfo;
import com.evdanix.cet.entity.MainPageFakeSpecial;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import java.util.List;

/**
 * 首页「专项」数据源抽象。
 *
 * <p>覆盖：专项列表、单个专项数据。
 */
public interface HomeSpecialSource {

    /**
     * 获取指定 type 下的专项列表。
     */
    List<HomeZhuanXiangInfo> getZhuanXiangList(int type, int skuId);

    /**
     * 拉取单个专项信息。
     */
    void loadSpecialInfo(Context context, int type, int skuId, int zhuanxId,
                         OnHttpResponseListenner2<MainPageFakeSpecial> callback);

    /**
     * 读取专项清单。
     */
    List<MainPageFakeSpecial> getFakeSpecials(Context context);

    /**
     * 触发专项列表网络请求。
     */
    void loadZhuanXiangList(int type, int skuId, OnHttpResponseListenner2<com.evdanix.duiba.base_core.http.BaseModle<List<HomeZhuanXiangInfo>>> callback);

    /**
     * 获取单个专项信息。
     */
    MainPageFakeSpecial getFakeSpecial(Context context, int type, int skuId, int zhuanxId);
}
