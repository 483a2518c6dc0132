/*
 * View callback that receives a submit result as a BaseModle of String.
 */
package com.evdanix.cet.activity.speak.oral;

import com.evdanix.cet.RequestListener;
import com.evdanix.cet.entity.BaseModle;

public interface SubmitResultView extends RequestListener {

    void showResult(BaseModle<String> baseModle);
}
