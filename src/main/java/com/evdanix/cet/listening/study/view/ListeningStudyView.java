/*
 * Declares the contract a listening-study screen fulfils so other code can read the current
 * sentence, timing and paging values, push plain or review sentence lists into it, and switch the
 * play button, loading, progress and empty states. It also hands out raw views (container, title,
 * progress bar), the hosting Fragment, both contexts and play lifecycle callbacks.
 */
package com.evdanix.cet.listening.study.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdanix.cet.entity.listening.ListeningSencenceInfo;
import com.evdanix.cet.listening.revieworiginal.view.ReviewChapterAllOriginalFragment;

import java.util.ArrayList;

/**
 * 听力 view 层接口
 */
public interface ListeningStudyView {

    ListeningSencenceInfo getCurrentSentence();

    void showSentences(ArrayList<ListeningSencenceInfo> respBody);
    /**
     * The review variant also receives the ReviewChapterAllOriginalFragment the data came from,
     * alongside the sentence list.
     */
    void showReviewSentences(ArrayList<ListeningSencenceInfo> respBody, ReviewChapterAllOriginalFragment dataFragment);

    Context getContext();

    Context getAppContext();

    void showPlayButton();

    void hidePlayButton();

    void showLoading();

    void hideLoading();

    void showSentenceProgress(int currentIndex, int totalSentences);



    void resetProgress();

    long getStartTime();

    long getEndTime();

    long getDuration();

    int getCurrentPage();

    int getTotalPages();

    FrameLayout getContainerLayout();
    TextView getTitleView();

    void showEmptyState();

    ProgressBar getProgressBar();

    void onPlayStart();

    void onPlayStop();

    void onPlayFinish();

    boolean isVisibleToUser();

    Fragment getFragment();


    /**
     * A second timestamp pair for review mode, kept apart from getStartTime and getEndTime.
     */
    long getReviewEndTime();

    long getReviewStartTime();
}
