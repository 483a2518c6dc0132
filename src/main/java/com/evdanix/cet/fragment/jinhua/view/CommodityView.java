/*
 * View contract for commodity screens: success arrives through showCommodity, and failures through
 * the inherited RequestListener callbacks.
 */
package com.evdanix.cet.fragment.jinhua.view;

import com.evdanix.cet.RequestListener;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CommodityInfo;

public interface CommodityView extends RequestListener {

    public void showCommodity(BaseModle<CommodityInfo> commodity);
}
