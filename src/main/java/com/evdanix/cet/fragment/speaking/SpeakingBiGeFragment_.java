/*
 * Gives SpeakingBiGeFragment its layout, view binding and NBS lifecycle tracing. onCreate
 * registers the fragment with its own OnViewChangedNotifier. onCreateView inflates
 * fragement_speakingbige when super returns no view, and onViewCreated then fires the notifier so
 * onViewChanged fills joinWorkText and image1 to image4 by id. Binding is the last step, and no
 * content is loaded here. onDestroyView clears rootView and the five fields.
 */
package com.evdanix.cet.fragment.speaking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.cet.R;
import com.evdanix.cet.view.ColorTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpeakingBiGeFragment_ extends SpeakingBiGeFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> instancesByType = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        // The swap scopes the registration to this instance's notifier; the previous notifier is
        // restored after super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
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
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.fragment.speaking.SpeakingBiGeFragment_", container);
        // androidx Fragment returns a view here only when it was given a layout id. Otherwise
        // fragement_speakingbige is inflated without attaching to container.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if(this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragement_speakingbige, container, false);
        }

        View contentView = this.rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.fragment.speaking.SpeakingBiGeFragment_");
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing rootView and every bound view lets the old hierarchy be collected while the
        // fragment instance may be reused for a new view.
        this.rootView = null;
        this.joinWorkText = null;
        this.image1 = null;
        this.image2 = null;
        this.image3 = null;
        this.image4 = null;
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
        // Each lookup yields null if the id is absent from the inflated layout, because
        // findViewById returns null rather than throwing.
        this.joinWorkText = (ColorTextView) hasViews.internalFindViewById(R.id.tv_join_work);
        this.image1 = (SimpleDraweeView) hasViews.internalFindViewById(R.id.image1_work);
        this.image2 = (SimpleDraweeView) hasViews.internalFindViewById(R.id.image2_work);
        this.image3 = (SimpleDraweeView) hasViews.internalFindViewById(R.id.image3_work);
        this.image4 = (SimpleDraweeView) hasViews.internalFindViewById(R.id.image4_work);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume begin and end calls bracket super.onResume, so the traced span covers only
        // the parent's resume work.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.cet.fragment.speaking.SpeakingBiGeFragment_");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cet.fragment.speaking.SpeakingBiGeFragment_");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.cet.fragment.speaking.SpeakingBiGeFragment_");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.cet.fragment.speaking.SpeakingBiGeFragment_");
    }
}
