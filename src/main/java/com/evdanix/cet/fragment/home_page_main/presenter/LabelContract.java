package com.evdanix.cet.fragment.home_page_main.presenter;

/**
 * Presenter of the home page's study-forum section (forum labels).
 */
public interface LabelContract {

    /**
     * Loads (or reloads) the labels.
     */
    void start();

    /**
     * Cancels what is still loading; the view is going away.
     */
    void destroy();
}
