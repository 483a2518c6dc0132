package com.evdanix.cet6.fragment;

/**
 * Base of the older CET home fragments: the app's fragment base (host activity, toasts, calls
 * cancelled with the view, initData in onCreate) with the names these fragments call it by.
 */
public abstract class BaseFragment extends com.evdanix.cet.fragment.BaseFragment {

    /** When set, the page reloads its data on every resume. */
    protected boolean needRefresh;

    public void showProgressDialog() {
        showLoadingIndicator();
    }

    public void dismissProgressDialog() {
        dismissLoading();
    }
}
