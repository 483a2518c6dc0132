/*
 * Empty marker that ListeningExerciseReportFragment posts on the default EventBus each time it
 * becomes visible.
 */
package com.evdanix.cet.listening.exercise.view;

public class ReportRefreshEvent {
    public ReportRefreshEvent() {
    }
}
