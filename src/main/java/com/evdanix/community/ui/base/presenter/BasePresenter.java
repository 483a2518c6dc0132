package com.evdanix.community.ui.base.presenter;

import com.evdanix.community.ui.base.view.BaseView;

/** Base of the community list presenters: holds the screen it reports to. */
public class BasePresenter {
    protected BaseView baseView;

    public BasePresenter(BaseView view) {
        this.baseView = view;
    }
}
