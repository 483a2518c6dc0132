/*
 * Fetches the logged-in user's report for one exercise and shows it through ExerciseReportView.
 * The model reports back through an anonymous listener, and its two helper methods decide which
 * view state to show. A report that is present fills the content fields. A null report shows the
 * empty state. A failed request picks a view state based on network connectivity.
 */
package com.evdanix.cet.listening.exercise.presenter;

import android.util.Log;

import com.evdanix.cet.entity.ListenExerciseReport;
import com.evdanix.cet.listening.exercise.model.ExerciseApi;
import com.evdanix.cet.listening.exercise.model.ExerciseApiImpl;
import com.evdanix.cet.listening.exercise.view.ExerciseReportView;
import com.evdanix.cet.util.NetworkUtils2;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import io.reactivex.disposables.Disposable;

public class ListeningExerciseReportPresenter {


    private ExerciseApi model;
    private ExerciseReportView view;

    public ListeningExerciseReportPresenter(ExerciseReportView view) {
        this.view = view;
        model = new ExerciseApiImpl();
    }


    public void  loadReport(long exerciseId){
        // The loading state is hidden before the request is made, and the listener then picks the
        // state that follows.
        view.hideLoadingState();
        model.getExerciseReport(UserHelper.INSTANCE.getUSERID(),exerciseId, new OnHttpResponseListenner2() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccsess(Object o) {

                // The response object is cast to ListenExerciseReport without a type check, so any
                // other type would throw ClassCastException here.
                showReport((ListenExerciseReport) o);

            }

            @Override
            public void onFailure(Object o, Throwable e) {
                showError((ListenExerciseReport)o, e);

            }


            public void showReport(ListenExerciseReport listenExerciseReport) {
                // A successful call with a null body is treated as an empty report rather than as
                // an error.
                if (listenExerciseReport != null) {
                    view.showContent();
                    view.showCompleteNum(listenExerciseReport.getTestCount());
                    view.showCorrectRate(listenExerciseReport.getRightRate());
                    view.showSentenceNum(listenExerciseReport.getSentenceNum());
                    // The 1000L literal makes the product a long, so a use time of 90 is passed on
                    // as 90000L.
                    view.showStudyUseTime(listenExerciseReport.getUseTime() * 1000L);
                    view.showTopicNum(listenExerciseReport.getAllTitle());
                } else {
                    view.showEmptyState();
                }
            }

            public void showError(ListenExerciseReport listenExerciseReport,Throwable e) {
                Log.e("exercise_report","error");
                // NetworkUtils2 reports whether the device is connected, and failures are split on
                // that into two different view states.
                if (!NetworkUtils2.isNetworkConnected()) {
                    view.showLoadingState();
                } else {
                    view.showErrorState();
                }
            }
        });
    }


}
