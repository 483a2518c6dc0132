/*
 * View callback, beyond RequestListener, that receives the top-ten detail data wrapped in a
 * BaseModle.
 */
package com.evdanix.cet.activity.speak.oral;

import com.evdanix.cet.RequestListener;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralDetailToptenInfo;

public interface OralToptenView extends RequestListener {


    void showToptenDetail(BaseModle<OralDetailToptenInfo> baseModle);

}
