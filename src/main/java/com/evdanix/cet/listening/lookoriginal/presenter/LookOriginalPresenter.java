/*
 * Two entry points: initialize sets up the exercise, and refresh advances it or replays the audio.
 */
package com.evdanix.cet.listening.lookoriginal.presenter;

public interface LookOriginalPresenter {
    void initialize();

    void refresh();
}
