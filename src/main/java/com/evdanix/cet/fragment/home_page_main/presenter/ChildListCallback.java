package com.evdanix.cet.fragment.home_page_main.presenter;

import com.evdanix.cet.fragment.forum.domain.ListCallback;
import com.evdanix.cet.fragment.home_page_main.base.HomeChildView;

import java.util.List;

/**
 * Turns the repository's list callbacks into the home child section states: a non-empty list is
 * shown (a cached one as "cache shown", a fresh one as a network success), an empty result hides
 * the section, and an error or no network counts as a failed load.
 */
abstract class ChildListCallback<T extends List<?>> implements ListCallback<T> {

    private final HomeChildView view;

    ChildListCallback(HomeChildView view) {
        this.view = view;
    }

    abstract void show(T data);

    @Override
    public void showData(T data, boolean fromCache) {
        if (data == null || data.isEmpty()) {
            if (!fromCache) {
                view.onLoadEmpty();
            }
            return;
        }
        show(data);
        if (fromCache) {
            view.onShown();
        } else {
            view.notifyParentVisible(true);
        }
    }

    @Override
    public void showError(int code) {
        view.onLoadFailed();
    }

    @Override
    public void showLoading() {
        view.onLoadFailed();
    }

    @Override
    public void hideLoading() {
        view.onLoadEmpty();
    }
}
