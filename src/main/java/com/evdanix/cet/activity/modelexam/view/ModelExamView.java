/*
 * Screen contract for the mock-exam presenter: three success callbacks, with the request start,
 * end and error callbacks inherited from RequestListener.
 */
package com.evdanix.cet.activity.modelexam.view;

import com.evdanix.cet.RequestListener;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.mokao.ModelExamAllInfo;

public interface ModelExamView extends RequestListener {
    void showExamInfo(BaseModle<ModelExamAllInfo> examInfo);

    void showCount(BaseModle<Integer> countInfo);

    void showNoInfo();
}
