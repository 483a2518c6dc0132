package com.evdanix.cet.activity.main;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.evdanix.cet.fragment.BaseFragment;

/**
 * Base of the main screen's tabs (home, me). {@link MainActivity} calls {@link #onViewLoaded()} when
 * the tab is shown and {@link #onViewHidden()} when another tab replaces it.
 */
public abstract class MainActivityChildFragmentBase extends BaseFragment {

    /** Looks up the tab's views; the tabs call it from onCreateView. */
    public void initView(View view) {
    }

    /** The main screen draws under the status bar: let the tab's root receive the window insets. */
    public void adjustForStatusBar(View view) {
        ViewCompat.requestApplyInsets(view);
    }

    /** The tab became the one shown. */
    public void onViewLoaded() {
    }

    /** Another tab is shown instead of this one. */
    public void onViewHidden() {
    }
}
