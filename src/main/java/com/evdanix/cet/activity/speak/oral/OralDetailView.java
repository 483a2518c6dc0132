/*
 * View callbacks, extending RequestListener, that receive the oral detail, its top-ten data and an
 * integer count, each wrapped in BaseModle.
 */
package com.evdanix.cet.activity.speak.oral;

import com.evdanix.cet.RequestListener;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralDetailInfo;
import com.evdanix.cet.entity.OralDetailToptenInfo;

public interface OralDetailView extends RequestListener {

    void showDetail(BaseModle<OralDetailInfo> baseModle);

    void showDetailTopten(BaseModle<OralDetailToptenInfo> baseModle);

    void showCount(BaseModle<Integer> baseModle);
}
