package com.evdanix.community.ui.base.view;

/** A community screen's page state: 0 loading, 1 content, 2 empty, 3 error with retry. */
public interface ProgressStateView {
    void setProgressState(int state);
}
