/*
 * Base class for home-page child fragments. In onCreateView the subclass inflates its layout
 * through createContentView, the result is kept in rootView, and the call is wrapped by NBS
 * begin/end markers. The show, hide and load-result callbacks report a flag to the parent fragment
 * when that parent is a SubscribableView. The key for that flag is the runtime subclass's simple
 * name. onHidden, onLoadEmpty and onLoadFailed each hide rootView and report false, so they are
 * only usable once the view has been created.
 */
package com.evdanix.cet.fragment.home_page_main.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.fragment.home_page_main.view.SubscribableView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

public abstract class BaseMainChildFragment extends BaseFragment implements HomeChildView {

    /**
     * Null until onCreateView runs. The callbacks below call setVisibility on it without checking
     * for null.
     */
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.base.BaseMainChildFragment", container);
        // The subclass's view is both stored here and returned, so later callbacks act on the same
        // view the fragment displays.
        rootView = createContentView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.base.BaseMainChildFragment");
        return rootView;
    }

    @Override
    public void onShown() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment == null)
            return;
        // onShown only reports true to the parent's title flag. Unlike the hide paths, it does not
        // change rootView's visibility.
        if (parentFragment instanceof SubscribableView) {
            ((SubscribableView) parentFragment).setTitleWithFlag(showLoading(), true);
        }
    }

    @Override
    public void onHidden() {
        rootView.setVisibility(View.GONE);
        // Sends false to the parent's subtitle flag, so the parent is told both that the view is
        // gone and under which key.
        notifyParentVisible(false);
    }

    @Override
    public void notifyParentVisible(boolean visible) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment == null)
            return;
        if (parentFragment instanceof SubscribableView) {
            ((SubscribableView) parentFragment).setSubtitleWithFlag(showLoading(), visible);
        }
    }

    @Override
    public void onLoadEmpty() {
        rootView.setVisibility(View.GONE);
        notifyParentVisible(false);
    }

    @Override
    public void onLoadFailed() {
        rootView.setVisibility(View.GONE);
        notifyParentVisible(false);
    }

    /**
     * Returns the runtime class's simple name, for example "ADBannerFragment". Siblings such as
     * MainPageChildExemTimeFragment report under the fully qualified name instead.
     */
    private String showLoading() {
        return getClass().getSimpleName();
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end marker follows it, so the measured span
        // covers the superclass work.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.base.BaseMainChildFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.base.BaseMainChildFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.base.BaseMainChildFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.base.BaseMainChildFragment");
    }
}
