package com.evdanix.cet.fragment.home_page_main.data;

import android.content.Context;

import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

/**
 * 首页「功能开关」数据源抽象。
 */
public interface HomeFeatureSwitch {

    /**
     * 拉取开关状态。
     */
    void loadSpecialSwitch(int type, OnHttpResponseListenner2<Boolean> callback);

    /**
     * 读取开关状态。
     */
    boolean isSpecialSwitchEnabled(Context context);
}
