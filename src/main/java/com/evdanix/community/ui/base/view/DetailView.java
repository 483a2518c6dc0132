package com.evdanix.community.ui.base.view;

/**
 * What a community detail screen (a topic or a reply) shows for its presenter.
 */
public interface DetailView {

    void onPostSuccess();

    void onPostFailed();

    void showToast(String infoStr);

    default void showMessage(String message) {
        showToast(message);
    }

    default void onPraiseUpdated(int state) {
    }

    default void onCommentsLoaded() {
    }
}
