/*
 * View callbacks for the exam card request, adding the success result to RequestListener's
 * callbacks.
 */
package com.evdanix.cet.fragment.examcard.view;

import com.evdanix.cet.RequestListener;
import com.evdanix.cet.entity.BaseModle;

public interface ExamCardView extends RequestListener {
    void showExamCard(BaseModle<String> baseModle);
}
