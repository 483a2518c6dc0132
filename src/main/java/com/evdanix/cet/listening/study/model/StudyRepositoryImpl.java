/*
 * Supplies the listening study screen's data: it loads an article's sentence list and posts study
 * records through RetrofitProvider's English API, running each request on the io scheduler and
 * reporting to a ResultCallback on the main thread, and it keeps a per-day study count in shared
 * preferences. Each subscription joins one CompositeDisposable, so dispose cancels whatever is
 * still pending. submitSentenceRecord reuses submitStudyRecord and clears the article's stored
 * exercise records after success.
 */
package com.evdanix.cet.listening.study.model;

import android.content.Context;

import com.evdanix.cet.entity.listening.ListeningSencenceInfo;
import com.evdanix.cet.fragment.forum.domain.ResultCallback;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.listening.exercise.view.ExerciseRecordCleaner;
import com.evdanix.cet.service.sync.UserXingWeiManager;
import com.evdanix.cet.util.DateTimeUtils;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.BaseModleNoinfo;
import com.evdanix.library.duia_utils.SharedPrefUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;

public class StudyRepositoryImpl implements StudyRepository {
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public Observable<BaseModle<ArrayList<ListeningSencenceInfo>>> loadSentences(long userId, long sentenceId,
                                                                        final ResultCallback<ArrayList<ListeningSencenceInfo>> listener) {
        Observable<BaseModle<ArrayList<ListeningSencenceInfo>>> observable = RetrofitProvider.getEnglishApi().getListeningSentenceList(userId,sentenceId);
        // Work runs on the io scheduler and callbacks on the main thread, so listener may update
        // views directly.
        observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseModle<ArrayList<ListeningSencenceInfo>>>(true) {

                    @Override
                    public void onFailure(BaseModle<ArrayList<ListeningSencenceInfo>> arrayListBaseModle, Throwable throwable) {
                        // The error model and throwable are dropped; listener only learns that the
                        // load failed.
                        listener.onFailure(null);
                    }

                    @Override
                    public void onSuccess(BaseModle<ArrayList<ListeningSencenceInfo>> arrayListBaseModle) {
                        listener.onSuccess(arrayListBaseModle.getResInfo());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here is what lets dispose cancel the request, so a late
                        // response cannot reach listener.
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return observable;
    }

    @Override
    public Observable<BaseModleNoinfo> submitStudyRecord(long userId,long articleId,long attemExercices,long errors,long correct,long usedTime,
                                                final ResultCallback listener){
        // The six values go out in the order received; StudyPresenterImpl supplies user id, paper
        // id, article id, sentence id and two values from the parent fragment.
        Observable<BaseModleNoinfo> observable = RetrofitProvider.getEnglishApi().saveListeningStudyRecord(userId, articleId, attemExercices, errors, correct, usedTime);
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseModleNoinfo>(true){

                    @Override
                    public void onFailure(BaseModleNoinfo baseModleNoinfo, Throwable throwable) {
                        listener.onFailure(null);
                    }

                    @Override
                    public void onSuccess(BaseModleNoinfo baseModleNoinfo) {
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Returns null, so callers see the outcome only through listener.
        return null;
    }

    @Override
    public Observable<BaseModleNoinfo> submitSentenceRecord(long userId,long paperId,long articleId,final ResultCallback listener) {

        // Forwards its three ids to the first three places with zeros after them, and tolerates a
        // null listener.
        submitStudyRecord(userId, paperId,articleId,0,0,0,new ResultCallback() {
            @Override
            public void onFailure(Object o) {
                if (listener != null){
                    listener.onFailure(o);
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (listener != null) listener.onSuccess(o);
                // Exercise records for articleId are cleared only after a successful submit, once
                // listener has run.
                new ExerciseRecordCleaner().clearRecords(ApplicationHelper.Companion.getMAppContext(), articleId);
            }
        });

        return null;
    }

    @Override
    public int getTodayStudyCount(Context context) {
        String todayFlag = buildTodayKey();
        // Reads the listeningStudyNumShareFileName preferences under the date-based key; a date
        // with no entry gives 0, so counting restarts whenever the formatted date changes.
        return SharedPrefUtil.getInt(context,"listeningStudyNumShareFileName",todayFlag,0);
    }

    @Override
    public void incrementTodayStudyCount(Context context) {
        String todayFlag = buildTodayKey();
        int todayStudyCount = getTodayStudyCount(context);

        // Stores the value just read plus one, e.g. 2 becomes 3, then UserXingWeiManager marks
        // that a sync is needed.
        SharedPrefUtil.putInt(context,"listeningStudyNumShareFileName",todayFlag,todayStudyCount + 1);
        UserXingWeiManager.getInstance().markNeedSync(context);
    }

    private String buildTodayKey() {
        // Key is todayStudyNumShareKey, an underscore and the formatCompactDate text, so reads and
        // increments on the same date share one entry.
        String todayDate = DateTimeUtils.formatCompactDate(new Date());
        String todayFlag = new StringBuffer("todayStudyNumShareKey")
                .append("_")
                .append(todayDate)
                .toString();
        return todayFlag;
    }

    @Override
    public void dispose() {
        // clear disposes pending requests but leaves the container usable, so the repository can
        // start new requests afterwards.
        disposables.clear();
    }
}
