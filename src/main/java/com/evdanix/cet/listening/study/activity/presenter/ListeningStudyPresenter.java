/*
 * Loads a listening exercise for a paper through ExerciseApi and pushes the result into
 * ListeningStudyView before building the pages. With no network it shows a no-network state, and a
 * click on that state retries the whole call. On a response, the view's exercise flag, end flag,
 * user paper id and total use time are set first. Only then are showLoading and setupPages called
 * with the view's study bundle. A failed request and an exercise with no titles get the same
 * defaults, and the Rx subscription is passed to the view through addSubscription.
 */
package com.evdanix.cet.listening.study.activity.presenter;

import android.os.Bundle;
import android.view.View;

import com.evdanix.cet.entity.listening.ListeningExercise;
import com.evdanix.cet.listening.exercise.model.ExerciseApi;
import com.evdanix.cet.listening.exercise.model.ExerciseApiImpl;
import com.evdanix.cet.listening.study.activity.view.ListeningStudyView;
import com.evdanix.cet.util.NetworkUtils2;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import io.reactivex.disposables.Disposable;

/**
 * 描述 activity的presenter
 */
public class ListeningStudyPresenter implements ExerciseLoader {

    ExerciseApi exerciseModel = new ExerciseApiImpl();
    ListeningStudyView view = null;

    public ListeningStudyPresenter(ListeningStudyView view){
        this.view = view;
    }

    @Override
    public void loadExercise(final long paperId, final long userPaperId) {
        // 初始化，如果没有网络，那么就不应该走加载流程
        if(!NetworkUtils2.isNetworkAvailable()){
            view.getLoadingLayout().showNoNetwork();
            // The retry listener first removes itself and turns clicking off, so repeated taps
            // can't start parallel loads. If the network is still down, the retry installs a fresh
            // listener.
            view.getLoadingLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // 重新设置listener
                    view.getLoadingLayout().setOnClickListener(null);
                    view.getLoadingLayout().setClickable(false);
                    loadExercise(paperId, userPaperId);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            return;
        }

        exerciseModel.fetchExercise(paperId, userPaperId, new OnHttpResponseListenner2() {

            @Override
            public void onFailure(Object o, Throwable throwable) {
                onExerciseLoadFailed((ListeningExercise) o,throwable);
            }

            @Override
            public void onSuccsess(Object o) {
                onExerciseLoaded((ListeningExercise) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                view.addSubscription(disposable);
            }

            public void onExerciseLoaded(ListeningExercise exercise) {

                // A null exercise, null titles and an empty title list all count as no exercise.
                // In that case the user paper id is -1 and the use time is 0.
                if (exercise == null || exercise.getTitles() == null || exercise.getTitles().size() <= 0) {

                    view.setWhetherHasExercise(false);
                    view.setExerciseEnd(false);
                    view.setUserPaperId(-1);
                    view.setTotalUseTime(0);
                } else {

                    view.setWhetherHasExercise(true);
                    boolean end = exerciseModel.isAllAnswered(exercise.getTitles());
                    // The view keeps the id from the response, not the userPaperId argument; this
                    // local shadows the parameter.
                    long userPaperId = exercise.getId();
                    view.setExerciseEnd(end);
                    view.setUserPaperId(userPaperId);
                    view.setTotalUseTime(exercise.getUseTime());
                }

                // 等待测试题的加载流程结束，再显示主页面，而不能在测试题数据拿到之前显示主页面
                view.showLoading();
                Bundle bundle = view.getStudyBundle();
                view.setupPages(bundle);

            }

            // Uses the same defaults as the empty case, so the pages are still set up after a
            // failed request.
            public void onExerciseLoadFailed(ListeningExercise exercise,Throwable e) {
                view.setWhetherHasExercise(false);
                view.setExerciseEnd(false);
                view.setUserPaperId(-1);
                view.setTotalUseTime(0);
                view.showLoading();

                Bundle bundle = view.getStudyBundle();
                view.setupPages(bundle);

            }
        });
    }
}
