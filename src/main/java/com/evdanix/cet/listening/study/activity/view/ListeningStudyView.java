/*
 * Operations the exercise loader drives on the study screen; ListeningStudyTopLevelFragment
 * implements them by storing study state in its bundle and rebuilding pages through setupPages.
 */
package com.evdanix.cet.listening.study.activity.view;

import android.os.Bundle;

import com.evdanix.cet.loadding.LoadingLayout;

import io.reactivex.disposables.Disposable;

public interface ListeningStudyView {

    void setupPages(Bundle bundle);

    void switchArticle(long articleId, int sentenceNum, int studySentenceNo, String articleTitle);

    void showStudyTab();

    void addSubscription(Disposable disposable);

    void showLoading();

    void setWhetherHasExercise(boolean whetherHasExercise);

    void setExerciseEnd(boolean isExerciseEnd);

    void setUserPaperId(long userPaperId);

    long getUserPaperId();

    void setTotalUseTime(long totalUserTime);

    long getTotalUseTime();

    Bundle getStudyBundle();

    void startStudy();

    void playNextArticle();

    LoadingLayout getLoadingLayout();
}
