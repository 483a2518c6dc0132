/*
 * Subclass of MyclassFragement that inflates its layout, finds its views and assigns them to the
 * parent's fields, and wraps lifecycle callbacks in performance tracing calls. onCreate registers
 * this fragment as a view-change listener on a private notifier that is swapped in only around
 * super.onCreate. onViewCreated then fires that notifier, and onViewChanged looks up the list,
 * loading layout, empty layout and text by id, then calls setupRefresh. onDestroyView clears the
 * root and every view field so no destroyed view is kept; the parent's null checks on listView and
 * loadingLayout cover this window.
 */
package com.evdanix.cet.fragment.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.loadding.LoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyclassFragement_
    extends MyclassFragement
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> componentCache = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        // The previous global notifier is restored after super.onCreate, so the registration in
        // registerListener lands on annotationHelper and the global notifier is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so every lookup returns
        // null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.fragment.forum.MyclassFragement_", container);
        // The parent may supply the view; if it returns null, the fixed layout is inflated without
        // attaching, since the fragment manager attaches the returned view itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.cet_fragement_myclassonly, container, false);
        }
        View returnView = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.fragment.forum.MyclassFragement_");
        return returnView;
    }

    @Override
    public void onDestroyView() {
        // super runs first so the parent releases its adapter before the view fields here are
        // cleared.
        super.onDestroyView();
        rootView = null;
        listView = null;
        loadingLayout = null;
        emptyLayout = null;
        emptyText = null;
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires the listener registered in onCreate, which runs onViewChanged against this
        // fragment's root view.
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((PullToRefreshListView) hasViews.internalFindViewById(R.id.cet_activity_class_lv));
        loadingLayout = ((LoadingLayout) hasViews.internalFindViewById(R.id.loading_my_class));
        emptyLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_nodata));
        emptyText = ((TextView) hasViews.internalFindViewById(R.id.no_forum_describe));
        // setupRefresh needs listView, so it is called only after the lookups.
        setupRefresh();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.cet.fragment.forum.MyclassFragement_");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cet.fragment.forum.MyclassFragement_");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.cet.fragment.forum.MyclassFragement_");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.cet.fragment.forum.MyclassFragement_");
    }

}
