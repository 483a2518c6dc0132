package com.evdanix.community.ui.detail.view;

import com.evdanix.community.ui.base.view.DetailView;

/**
 * The reply detail page: its web content loads, fails, or is reloaded after a comment.
 */
public interface CommentView extends DetailView {

    void clearInputAndReload();

    void onDataLoaded();

    void onLoadError(int code);
}
