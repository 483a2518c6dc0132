/*
 * Declares the listening-exercise operations: fetching an exercise from the network, reading its
 * cached copy, submitting answers and fetching the report. It also declares helpers that inspect a
 * list of titles for answered state and position. Network results arrive through response
 * listeners, and the cached read arrives through a success callback.
 */
package com.evdanix.cet.listening.exercise.model;

import com.evdanix.cet.SuccessCallback;
import com.evdanix.cet.entity.ListenExerciseReport;
import com.evdanix.cet.entity.listening.ListeningExercise;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import java.util.List;

public interface ExerciseApi {

    /**
     * 网络请求练习
     */
    void fetchExercise(long uid, long aid, OnHttpResponseListenner2<ListeningExercise> listener);

    /**
     * 本地缓存的练习
     */
    void loadExercise(long uid, long aid, SuccessCallback<ListeningExercise> callback);

    /**
     * 最后一道已作答题目的位置加一，没有已作答题目时为0
     */
    int getAnsweredCount(List<ListeningExercise.TitlesBean> sourceExercise);

    void getExerciseReport(long uid, long aid, OnHttpResponseListenner2<ListenExerciseReport> listener);

    /**
     * Returns the position of the title with the given id, or null when no title matches.
     */
    Integer findTitleIndex(List<ListeningExercise.TitlesBean> titles, long jumpTitleId);

    /**
     * 是否所有题目都已作答
     *
     * @param titles
     * @return
     */
    boolean isAllAnswered(List<ListeningExercise.TitlesBean> titles);

    void submitExercise(long uid, long paperId, long examId, String answers, long costTime, OnHttpResponseListenner2 listener);
}
