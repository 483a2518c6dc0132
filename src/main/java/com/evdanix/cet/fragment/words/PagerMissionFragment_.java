/*
 * Subclass of PagerMissionFragment that supplies its view, binds the grid and background widgets
 * and sends grid taps to openMission, with NBS tracing calls around each lifecycle step. onCreate
 * registers it on its own notifier, and onCreateView keeps the parent's view or inflates
 * R.layout.fragment_mission_pager. onViewCreated fires the notifier so that onViewChanged binds
 * the widgets and then calls setupAdapter. onDestroyView clears the root and both widgets.
 */
package com.evdanix.cet.fragment.words;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evdanix.cet.R;
import com.evdanix.cet.view.NoScrollGridView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PagerMissionFragment_ extends PagerMissionFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> classObjectMap = new HashMap();

    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        // Swapping in this instance's notifier keeps listener registration on this fragment; the
        // previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousContext = OnViewChangedNotifier.replaceNotifier(this.injector);
        inject(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousContext);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    public android.view.View onCreateView(android.view.LayoutInflater layoutInflater, android.view.ViewGroup viewGroup, android.os.Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.fragment.words.PagerMissionFragment_", viewGroup);
        // The layout is inflated only when the parent returns no view; attachToRoot is false
        // because the fragment manager attaches it.
        this.rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        if(this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_mission_pager, viewGroup, false);
        }

        View view = this.rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.fragment.words.PagerMissionFragment_");
        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        // Cleared so no widget outlives the view; they are bound again in onViewChanged.
        this.gridView = null;
        this.missionBackground = null;
    }

    private void inject(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewCreated(android.view.View view, android.os.Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Fires after the parent's onViewCreated, when rootView is set, so the lookups in
        // onViewChanged can succeed.
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.gridView = (NoScrollGridView)hasViews.internalFindViewById(R.id.gridview_mission_pager);
        this.missionBackground = (SimpleDraweeView)hasViews.internalFindViewById(R.id.linear_mission_bg_fragment);
        // The listener passes the tapped position, which openMission uses as an index into this
        // page's mission list.
        if(this.gridView != null) {
            this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    NBSActionInstrumentation.onItemClickEnter(view, i, this);
                    PagerMissionFragment_.this.openMission(i);
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
        }

        // setupAdapter runs only after both widgets are looked up because it configures gridView
        // and missionBackground; it runs again each time a view is created.
        this.setupAdapter();
    }

    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        super.onPause();
    }

    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.cet.fragment.words.PagerMissionFragment_");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cet.fragment.words.PagerMissionFragment_");
    }

    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.cet.fragment.words.PagerMissionFragment_");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.cet.fragment.words.PagerMissionFragment_");
    }
}
