/*
 * Implements the listening-exercise operations. Each network call runs its request on the io
 * scheduler and delivers results on the Android main thread. It forwards success, failure and the
 * subscription to the caller's listener, unwrapping the response body where there is one. The
 * cached read looks up the stored response for the same url and the uid and aid parameters on a
 * background thread, then hands its body to the callback. The remaining methods scan a title list
 * in memory and change nothing.
 */
package com.evdanix.cet.listening.exercise.model;

import android.text.TextUtils;

import com.evdanix.cet.SuccessCallback;
import com.evdanix.cet.entity.ListenExerciseReport;
import com.evdanix.cet.entity.listening.ListeningExercise;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.fragment.forum.domain.ServiceFactory;
import com.evdanix.cet.http.url.HttpUrl;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.BaseModleNoinfo;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExerciseApiImpl implements ExerciseApi {

    @Override
    public void submitExercise(long uid, long paperId, long examId, String answers, long costTime, OnHttpResponseListenner2 listener) {
        // subscribeOn takes effect wherever it sits in the chain, so the request runs on io while
        // observeOn moves results to the main thread.
        RetrofitProvider.getEnglishApi()
                .submitListenExercise(uid, paperId, examId, answers, costTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiObserver<BaseModleNoinfo>(true) {
                    @Override
                    public void onFailure(BaseModleNoinfo modle, Throwable e) {
                        // The listener gets null instead of the failed model, so callers see only
                        // the throwable.
                        listener.onFailure(null, e);
                    }

                    @Override
                    public void onSuccess(BaseModleNoinfo modle) {
                        // The submit reply carries no body, so success is reported with null.
                        listener.onSuccsess(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        listener.onSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void fetchExercise(long uid, long aid, final OnHttpResponseListenner2<ListeningExercise> listener) {
        ServiceFactory.getEnglishService()
                .getListenExercise(uid, aid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiObserver<BaseModle<ListeningExercise>>() {
                    @Override
                    public void onFailure(BaseModle<ListeningExercise> modle, Throwable e) {
                        listener.onFailure(null, e);
                    }

                    @Override
                    public void onSuccess(BaseModle<ListeningExercise> modle) {
                        // Only the body is passed on; the wrapper is dropped.
                        listener.onSuccsess(modle.getResInfo());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        listener.onSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 读取本地缓存的练习数据
     */
    @Override
    public void loadExercise(long uid, long aid, SuccessCallback<ListeningExercise> callback) {
        // Because of subscribeOn the lambda runs on an io thread. Observable.create turns anything
        // fetchCachedExercise throws into onError.
        Observable.<ListeningExercise>create(emitter -> fetchCachedExercise(uid, aid, emitter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ListeningExercise>() {
                    @Override
                    public void onNext(ListeningExercise listeningExercise) {
                        callback.onSuccess(listeningExercise);
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Errors, including any raised while reading the cache, stop here, so the
                    // callback is not called in that case.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    private void fetchCachedExercise(long uid, long aid, ObservableEmitter<ListeningExercise> emitter) throws Exception {
        // The cache is looked up by this url together with the uid and aid parameters put into the
        // map below.
        String listeningExerciseUrl = new StringBuffer(HttpUrl.getENGLISH_URL_ENV()).append("learn-app/listen-title/g-l").toString();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("aid", aid);
        // The anonymous TypeToken subclass keeps the full generic type, which Java otherwise
        // erases, so the cached object can be rebuilt as a BaseModle of ListeningExercise.
        Object cache = HttpCacheHelper.getCacheObject(listeningExerciseUrl, params,
                new TypeToken<BaseModle<ListeningExercise>>() {
                });
        // Emits only the body of the cached wrapper, then completes.
        emitter.onNext(cache == null ? null : ((BaseModle<ListeningExercise>) cache).getResInfo());
        emitter.onComplete();
    }

    @Override
    public int getAnsweredCount(List<ListeningExercise.TitlesBean> sourceExercise) {
        if (sourceExercise == null || sourceExercise.size() == 0) return 0;
        // Scanning from the end makes the first hit the last answered title, and unanswered gaps
        // before it do not matter. With answers on titles 0 and 2 of five, the result is 3.
        for (int index = sourceExercise.size() - 1; index >= 0; index--) {
            ListeningExercise.TitlesBean titlesBean = sourceExercise.get(index);
            ListeningExercise.TitlesBean.UserAnswerBean userAnswer = titlesBean.getUserAnswer();
            // A title counts as answered only when its answer text is non-empty.
            if (userAnswer != null && !TextUtils.isEmpty(userAnswer.getAnswer())) return index + 1;
        }
        return 0;
    }

    @Override
    public void getExerciseReport(long uid, long aid, OnHttpResponseListenner2<ListenExerciseReport> listener) {
        RetrofitProvider.getEnglishApi().getListenExerciseReport(uid, aid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiObserver<BaseModle<ListenExerciseReport>>() {
                    @Override
                    public void onFailure(BaseModle<ListenExerciseReport> modle, Throwable e) {
                        listener.onFailure(null, e);
                    }

                    @Override
                    public void onSuccess(BaseModle<ListenExerciseReport> modle) {
                        ListenExerciseReport data = modle.getResInfo();
                        listener.onSuccsess(data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        listener.onSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public Integer findTitleIndex(List<ListeningExercise.TitlesBean> titles, long titleId) {
        // An id of 0 means there is no target, so it returns null without scanning.
        if (titleId == 0) return null;
        for (int index = 0; index < titles.size(); index++) {
            ListeningExercise.TitlesBean current = titles.get(index);
            // If ids repeat, the first match wins.
            if (current.getId() == titleId) return index;
        }
        // No match gives null, not -1, so callers must check before unboxing.
        return null;
    }

    @Override
    public boolean isAllAnswered(List<ListeningExercise.TitlesBean> titles) {
        // An empty list gives true, because no title is unanswered.
        for (ListeningExercise.TitlesBean title : titles) {
            ListeningExercise.TitlesBean.UserAnswerBean userAnswer = title.getUserAnswer();
            // Stops at the first title with a missing answer or empty answer text.
            if (userAnswer == null || TextUtils.isEmpty(userAnswer.getAnswer())) return false;
        }
        return true;
    }

}
