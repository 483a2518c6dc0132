/*
 * Adds view binding and NBS lifecycle tracing to OralCurFragment. onCreate registers the fragment
 * on its own OnViewChangedNotifier. After onCreateView inflates fragement_oralcur (when the parent
 * supplies no view), onViewCreated fires the notifier. onViewChanged then binds lineChart and
 * shareView before calling loadResults, so loadResults runs only after both lookups. onDestroyView
 * clears rootView and both fields.
 */
package com.evdanix.cet.fragment.speaking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.github.mikephil.charting.charts.LineChart;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OralCurFragment_ extends OralCurFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> instancesByType = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        // The swap scopes the registration to this instance's notifier; the previous notifier is
        // restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null outside the window between onCreateView and onDestroyView.
        return rootView == null?null:(T)(rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.fragment.speaking.OralCurFragment_", container);
        // A view returned by the parent class wins; the chart layout is inflated without attaching
        // to container only when super returns null.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if(this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragement_oralcur, container, false);
        }

        View contentView = this.rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.fragment.speaking.OralCurFragment_");
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the views avoids holding the destroyed hierarchy. The chart is rebuilt only by
        // a fresh onViewChanged after the next onCreateView.
        this.rootView = null;
        this.lineChart = null;
        this.shareView = null;
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calling super first and then notifying means onViewChanged runs with rootView already
        // set by onCreateView.
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.lineChart = (LineChart) hasViews.internalFindViewById(R.id.lineChart);
        this.shareView = (TextView) hasViews.internalFindViewById(R.id.tv_oralcurshare);
        // loadResults runs on every view creation, so a recreated view reads the arguments and
        // redraws the chart again.
        this.loadResults();
    }

    @Override
    public void onPause() {
        // The pause call reports whether the fragment is visible at that moment.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.cet.fragment.speaking.OralCurFragment_");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cet.fragment.speaking.OralCurFragment_");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.cet.fragment.speaking.OralCurFragment_");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.cet.fragment.speaking.OralCurFragment_");
    }
}
