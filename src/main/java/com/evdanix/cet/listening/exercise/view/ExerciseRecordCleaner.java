/*
 * Forgets all saved progress for one article. The exit title becomes -1, the same default the
 * parent fragment uses when reading it, and the article's option-state store is cleared with
 * apply(), which writes asynchronously.
 */
package com.evdanix.cet.listening.exercise.view;

import android.content.Context;

import com.evdanix.cet.listening.exercise.util.ExplainStateKeys;
import com.evdanix.library.duia_utils.SharedPrefUtil;

public class ExerciseRecordCleaner {
    public void clearRecords(Context context, long articleId) {
        SharedPrefUtil.putLong(context, "learning_which_exercise_on_exit", String.valueOf(articleId), -1L);
        context.getSharedPreferences(ExplainStateKeys.explainStateKey(articleId), Context.MODE_PRIVATE).edit().clear().apply();
    }
}
