/*
 * Contract for fetching the guide entries and reporting the one for a given scene to an optional
 * listener.
 */
package com.evdanix.cet.guide.wx.api

import com.evdanix.cet.entity.GuideWxInfo2
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2

interface GuideWxInfoService {
    /**
     * 获取导流信息并返回指定 scene 的信息
     */
    fun fetchGuideWxInfo(scene: Int, l: OnHttpResponseListenner2<GuideWxInfo2>?)
}
