/*
 * Implemented by ListeningExerciseParentFragment: enableSwitchNext unlocks one more page, and
 * moveToNext advances or resets the study.
 */
package com.evdanix.cet.listening.exercise.view;

public interface ExerciseParentCallback {
    void enableSwitchNext();
    void moveToNext();
    long getArticleId();

}
