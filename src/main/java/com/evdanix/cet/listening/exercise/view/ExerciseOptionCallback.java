/*
 * Callbacks an exercise page exposes to its option views and parent: reveal, answer and selection
 * events, title, article and chapter ids, the answer bottom sheet behavior and answer submission.
 * ListeningExerciseParentFragment calls onExerciseFinished on its current page when it is hidden.
 */
package com.evdanix.cet.listening.exercise.view;

import com.evdanix.cet.view.CetListenAnswerBottomSheetBehavior;

public interface ExerciseOptionCallback {
    void onOptionRevealed(ListeningExerciseOptionItemView optionView, String optionLabel);
    void onOptionAnswered(ListeningExerciseOptionItemView optionView, String optionLabel);
    void onOptionSelected(ListeningExerciseOptionItemView optionView);

    long getTitleId();
    long getArticleId();
    long getChapterId();

    void onExerciseFinished();

    CetListenAnswerBottomSheetBehavior getBottomSheetBehavior();
    void onSubmitAnswer();
}
