/*
 * Submits the chosen answer for the view's current exercise through the exercise model and updates
 * the view as the request goes through its stages. The article id, exercise id and user ids come
 * from the view, and the answer comes from the caller. On success it refreshes the page, marks the
 * option as checked and saves the view's start time and index in ListenArticleManager. On failure
 * it only refreshes the page.
 */
package com.evdanix.cet.listening.exercise.presenter;

import com.evdanix.cet.listening.exercise.model.ExerciseApi;
import com.evdanix.cet.listening.exercise.model.ExerciseApiImpl;
import com.evdanix.cet.listening.exercise.view.ExerciseContentView;
import com.evdanix.cet.listening.exercise.view.ListeningExerciseOptionItemView;
import com.evdanix.cet.util.ListenArticleManager;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import io.reactivex.disposables.Disposable;

public class ListeningExerciseAnswerPresenter {

    ExerciseApi model;
    ExerciseContentView view = null;

    public ListeningExerciseAnswerPresenter(ExerciseContentView view) {
        model = new ExerciseApiImpl();
        this.view = view;
    }


    public void submitOption(ListeningExerciseOptionItemView optionView, String answer) {
        // Two user ids are sent: the logged-in id from UserHelper and the id that view.getUserId
        // returns.
        model.submitExercise(UserHelper.INSTANCE.getUSERID(), view.getArticleId(), view.getExerciseId(), answer, view.getUserId(), new OnHttpResponseListenner2() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // The disposable goes to the view so the request can be disposed along with it,
                // and the option is marked clicked as soon as the request starts, before any reply
                // comes back.
                view.disposeOnDestroyView(disposable);
                view.onOptionClicked(optionView);
            }

            @Override
            public void onSuccsess(Object o) {
                view.refreshPage();

                view.setArticleTitle(answer);
                view.onOptionAnswerChecked(optionView,answer);


                view.showLoading();
                view.showErrorMessage(answer);



                // The view's start time and current index are stored together in
                // ListenArticleManager, but only after a successful submit.
                long startTime= view.getStartTime();
                int index = view.getCurrentIndex();
                ListenArticleManager.getInstance().setStudyTitle(startTime,index);

                // Success and failure both end by resetting the option view, so the option does
                // not stay in its clicked state.
                view.onOptionReset(optionView);
            }

            @Override
            public void onFailure(Object o, Throwable e) {
                view.refreshPage();
                view.onOptionReset(optionView);
            }
        });


    }




}
