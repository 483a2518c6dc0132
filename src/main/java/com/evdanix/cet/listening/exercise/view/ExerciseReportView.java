/*
 * Display contract for the listening report: setters for counts, study time and correct rate, plus
 * loading, empty, error and content states.
 */
package com.evdanix.cet.listening.exercise.view;

public interface ExerciseReportView {
    void showCompleteNum(int completeNum);
    void showStudyUseTime(long studyUseTime);
    void showSentenceNum(int sentenceNum);
    void showTopicNum(int topicNum);
    void showCorrectRate(int correctRate);
    void showLoadingState();
    void hideLoadingState();
    void showEmptyState();
    void showErrorState();
    void showContent();
}
