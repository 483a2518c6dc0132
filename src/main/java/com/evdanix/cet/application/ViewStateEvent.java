package com.evdanix.cet.application;

/**
 * Event from the "my class" tab: it is shown with classes in it ({@code true}) or not.
 */
public class ViewStateEvent {
    private final boolean show;

    public ViewStateEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
