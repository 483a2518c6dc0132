/*
 * Binds SpeakingListFragment's views in a fixed lifecycle order. onCreate registers this fragment
 * with its own OnViewChangedNotifier, and onCreateView supplies the layout. onViewCreated fires
 * the notifier, and onViewChanged looks up the three views and then calls afterViews.
 * onDestroyView drops the view references, and the lifecycle overrides wrap each superclass call
 * in performance-tracing hooks.
 */
package com.evdanix.cet.fragment.speaking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.view.XListView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * This is the subclass to instantiate. It inflates fragement_speakinglist, finds the three views
 * and starts loading through afterViews.
 */
public final class SpeakingListFragment_
    extends SpeakingListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: it receives this fragment's registration in onCreate and fires it in
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?> , Object> injectedObjects_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState_) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        // Makes this fragment's notifier the current one, so the registerOnViewChangedListener
        // call in injectFragmentDependencies attaches to it. The previous notifier is restored
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.injectFragmentDependencies(savedInstanceState_);
        super.onCreate(savedInstanceState_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // There is no content view to search before onCreateView or after onDestroyView, so
        // lookups return null then.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.fragment.speaking.SpeakingListFragment_", container);
        // A view returned by the superclass wins. The layout is inflated only when that is null,
        // and it is not attached to the container, since the fragment system adds the returned
        // view itself.
        contentView_ = super.onCreateView(inflater, container, bundle);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragement_speakinglist, container, false);
        }
        View returnView = contentView_;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.fragment.speaking.SpeakingListFragment_");
        return returnView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view references are not kept once the view is destroyed; onViewChanged assigns them
        // again when a new view is created.
        contentView_ = null;
        lv_speaklist = null;
        rl_erro_conn = null;
        tv_error = null;
    }

    private void injectFragmentDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, once the view exists. afterViews depends on that because it uses
        // lv_speaklist at once.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All three views must be assigned before afterViews, which uses them immediately.
        lv_speaklist = ((XListView) hasViews.internalFindViewById(R.id.lv_speaklist));
        rl_erro_conn = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_erro_conn));
        tv_error = ((TextView) hasViews.internalFindViewById(R.id.tv_error));
        afterViews();
    }

    @Override
    public void onPause() {
        // Reports the pause and the current isVisible value to the tracing session before the
        // superclass pause, which calls finishLoad.
        NBSFragmentSession sessionInstance = NBSFragmentSession.getInstance();
        sessionInstance.fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume and start are each wrapped in begin and end tracing calls around the superclass
        // call.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.cet.fragment.speaking.SpeakingListFragment_");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cet.fragment.speaking.SpeakingListFragment_");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.cet.fragment.speaking.SpeakingListFragment_");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.cet.fragment.speaking.SpeakingListFragment_");
    }
}
