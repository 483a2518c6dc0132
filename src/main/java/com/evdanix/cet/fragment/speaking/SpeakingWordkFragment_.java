/*
 * Binds SpeakingWordkFragment's views in a fixed lifecycle order. onCreate registers this fragment
 * with its own OnViewChangedNotifier, and onCreateView inflates fragement_speakingwork unless the
 * superclass supplies a view. onViewCreated fires the notifier, and onViewChanged looks up the six
 * views and then calls bindCard. onDestroyView drops those references, and the lifecycle overrides
 * wrap each superclass call in performance-tracing hooks.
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

public final class SpeakingWordkFragment_
    extends SpeakingWordkFragment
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
        // Makes this notifier the current one so injectFragmentDependencies registers this
        // fragment with it. The previous notifier is restored after super.onCreate.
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
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.fragment.speaking.SpeakingWordkFragment_", container);
        // A view from the superclass wins. The layout is inflated only when that is null, and it
        // is not attached to the container, since the fragment system adds the returned view
        // itself.
        contentView_ = super.onCreateView(inflater, container, bundle);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragement_speakingwork, container, false);
        }
        View returnView = contentView_;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.fragment.speaking.SpeakingWordkFragment_");
        return returnView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view references are not kept once the view is destroyed; onViewChanged assigns them
        // again when a new view is created.
        contentView_ = null;
        tv_join_work = null;
        image1_work = null;
        image2_work = null;
        image3_work = null;
        image4_work = null;
        sdv_cardimg = null;
    }

    private void injectFragmentDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only now, once the view exists, so the lookups in onViewChanged can find the
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All six views are looked up before bindCard, which uses them immediately.
        tv_join_work = ((ColorTextView) hasViews.internalFindViewById(R.id.tv_join_work));
        image1_work = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.image1_work));
        image2_work = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.image2_work));
        image3_work = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.image3_work));
        image4_work = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.image4_work));
        sdv_cardimg = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.sdv_cardimg));
        bindCard();
    }

    @Override
    public void onPause() {
        // Reports the pause and the current isVisible value to the tracing session before the
        // superclass pause.
        NBSFragmentSession sessionInstance = NBSFragmentSession.getInstance();
        sessionInstance.fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume and start are each wrapped in begin and end tracing calls around the superclass
        // call.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.cet.fragment.speaking.SpeakingWordkFragment_");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cet.fragment.speaking.SpeakingWordkFragment_");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.cet.fragment.speaking.SpeakingWordkFragment_");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.cet.fragment.speaking.SpeakingWordkFragment_");
    }
}
