/*
 * Extends ForumHomeFragment to push its root view below the status bar when the host activity is
 * in immersive mode. It also brackets the create, create-view, start, resume and pause callbacks
 * with instrumentation calls. Each hook sends a begin or start report and usually an end report
 * around the superclass call. Each report passes the class name and fragmentPackageName.
 */
package com.evdanix.cet.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.duiba.luntan.forumhome.view.ForumHomeFragment;
import com.evdanix.library.duia_utils.ScreenUtils2;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

public class ForumHomeFragmentProxy extends ForumHomeFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), fragmentPackageName, container);
        // The superclass builds the view first, so the margin can be applied to its layout params
        // afterwards.
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        adjustTopMargin(inflate);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), fragmentPackageName);
        return inflate;
    }

    // Leaves room for the status bar when the host activity draws beneath it.
    private void adjustTopMargin(View view) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof BaseActivity && ((BaseActivity) fragmentActivity).isImmersiveStatusBar()) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The margin is set only when the root's params are FrameLayout.LayoutParams. Other
            // params, or none at all, leave the view unchanged.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
                int px = ScreenUtils2.getStatusBarHeight(getContext());
                // If the measured status bar height is not positive, 25dp converted to pixels is
                // used instead.
                frameLayoutParams.topMargin = px > 0 ? px : ScreenUtils2.dip2px(getContext(), 25);
            }
        }
    }

    /**
     * Called when the fragment is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the superclass's work falls inside the traced
        // span.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());

    }

    @Override
    public void onPause() {
        // The visibility is read before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),fragmentPackageName);
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),fragmentPackageName);
    }

    /**
     * Holds the fully qualified class name and is passed as the package argument in each lifecycle
     * report.
     */
    private static final String fragmentPackageName = "com.evdanix.cet.activity.main.ForumHomeFragmentProxy";

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),fragmentPackageName);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),fragmentPackageName);
    }

}
