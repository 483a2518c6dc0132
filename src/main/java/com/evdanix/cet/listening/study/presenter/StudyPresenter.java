/*
 * User actions and lifecycle hooks the study fragment forwards to its presenter.
 */
package com.evdanix.cet.listening.study.presenter;

public interface StudyPresenter {
    void loadSentences();

    void onFinishClick();
    void onReviewAllClick();

    void release();
}
