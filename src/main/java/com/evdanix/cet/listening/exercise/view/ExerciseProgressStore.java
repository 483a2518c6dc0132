/*
 * Saves and restores per-title exercise progress in shared preferences, reporting restored state
 * through the ExerciseOptionCallback given to the constructor. Option states go into the store
 * named by ExplainStateKeys.explainStateKey(articleId), keyed by title id. A finished exercise
 * also records its title id as the article's exit point, which ListeningExerciseParentFragment
 * reads to pick its opening page and ExerciseRecordCleaner resets.
 */
package com.evdanix.cet.listening.exercise.view;

import android.content.Context;

import com.evdanix.cet.listening.exercise.util.ExplainStateKeys;
import com.evdanix.library.duia_utils.SharedPrefUtil;

public class ExerciseProgressStore {
    ExerciseOptionCallback callback = null;

    public ExerciseProgressStore(ExerciseOptionCallback callback) {
        this.callback = callback;
    }
    public void restoreOptionState(Context context, ListeningExerciseOptionItemView optionView, long articleId, long titleId) {
        // A title with no stored state reads as 5, which matches neither branch below, so nothing
        // is restored.
        long optionState = SharedPrefUtil.getInt(context, ExplainStateKeys.explainStateKey(articleId), String.valueOf(titleId), 5);
        // States 4 and 3 take the same path, revealing the option with a null label; every other
        // value leaves the view untouched.
        if (optionState == 4L) {
            callback.onOptionRevealed(optionView, null);
        } else if (optionState == 3L) {
            callback.onOptionRevealed(optionView, null);
        }
    }
    public void saveProgress(Context context, long articleId, long titleId, boolean isExerciseFinished, int optionState) {
        if (isExerciseFinished) {
            // The title id is stored under the article id, so only the latest finished title per
            // article is kept.
            SharedPrefUtil.putLong(context, "learning_which_exercise_on_exit", String.valueOf(articleId), titleId);
        }
        SharedPrefUtil.putInt(context, ExplainStateKeys.explainStateKey(articleId), String.valueOf(titleId), optionState);
    }
}
