/*
 * Contract for the hosting activity; the study fragment checks for it with instanceof and calls
 * onArticleSwitching, resetPaper and savePaperId on it.
 */
package com.evdanix.cet.listening.study.activity.view;

import androidx.fragment.app.Fragment;

import com.evdanix.cet.view.CetListenAnswerBottomSheetBehavior;

public interface ListeningStudyHost {
    void onExerciseStarted();
    void onStudyReset();
    void onStudyTabSelected();
    void savePaperId(long userPaperId);
    void resetPaper();

    CetListenAnswerBottomSheetBehavior getAnswerBottomSheet();

    Fragment getStudyFragment();
    void applyAutoSize();

    void onArticleSwitching();
}
