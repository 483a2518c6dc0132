/*
 * Carries the list position of an answered-question row whose edit button was tapped.
 */
package com.evdanix.community.ui.allquestion.repository;

public class QuestionPositionEvent {
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
