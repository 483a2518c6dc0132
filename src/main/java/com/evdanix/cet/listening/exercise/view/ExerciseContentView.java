/*
 * Declares what an exercise content screen must handle: showing errors, loading and the article
 * title, refreshing, reacting to option clicks, resets and answer checks, and holding RxJava
 * disposables until its view is destroyed. It also reports ids, the current index and the start
 * time.
 */
package com.evdanix.cet.listening.exercise.view;

public interface ExerciseContentView {
    void showErrorMessage(String errorMessage);
    void refreshPage();
    void disposeOnDestroyView(io.reactivex.disposables.Disposable disposable);
    void setArticleTitle(String title);
    void showLoading();
    void onOptionClicked(ListeningExerciseOptionItemView optionItemView);
    void onOptionReset(ListeningExerciseOptionItemView optionItemView);
    void onOptionAnswerChecked(ListeningExerciseOptionItemView optionItemView, String optionLabel);

    long getStartTime();
    long getUserId();
    long getArticleId();
    int getCurrentIndex();
    long getExerciseId();
}
