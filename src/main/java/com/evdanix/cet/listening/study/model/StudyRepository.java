/*
 * Study data contract for the listening study screen: network calls that report through a
 * ResultCallback and return an Observable, a per-day study counter read and raised through a
 * Context, and dispose to cancel pending requests.
 */
package com.evdanix.cet.listening.study.model;

import android.content.Context;

import com.evdanix.cet.entity.listening.ListeningSencenceInfo;
import com.evdanix.cet.fragment.forum.domain.ResultCallback;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.BaseModleNoinfo;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * 学习
 */
public interface StudyRepository {
    Observable<BaseModleNoinfo> submitStudyRecord(long userId, long paperId, long articleId, long sentenceId, long startTime, long endTime, ResultCallback listener);
    Observable<BaseModleNoinfo> submitSentenceRecord(long paperId, long userId, long sentenceId, ResultCallback listener);
    Observable<BaseModle<ArrayList<ListeningSencenceInfo>>> loadSentences(long userId, long sentenceId, ResultCallback<ArrayList<ListeningSencenceInfo>> listener);
    int getTodayStudyCount(Context context);
    void incrementTodayStudyCount(Context context);
    void dispose();
}
