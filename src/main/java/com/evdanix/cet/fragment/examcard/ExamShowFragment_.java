/*
 * Extends ExamShowFragment to inflate its layout and bind its views without manual lookups.
 * onCreate registers this fragment with its own OnViewChangedNotifier, and onCreateView supplies
 * the root view. onViewCreated then fires the notifier, so onViewChanged fills the view fields and
 * calls bindData. internalFindViewById resolves ids against mRootView, so binding works only
 * between onCreateView and onDestroyView. Each lifecycle override also brackets the superclass
 * call with NBS tracing calls that report the fragment's class name.
 */
package com.evdanix.cet.fragment.examcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExamShowFragment_ extends ExamShowFragment implements HasViews, OnViewChangedListener {
    /**
     * Root returned from onCreateView; it is null before creation and after onDestroyView, and
     * internalFindViewById returns null in those windows.
     */
    private View mRootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> components_ = new HashMap();

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        // Swaps in this fragment's notifier so the registration in injectAnnotations lands on it,
        // then restores the previous notifier after super.onCreate so later registrations go back
        // to whichever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        injectAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override // org.androidannotations.api.view.HasViews
    public <T extends View> T internalFindViewById(int id) {
        return this.mRootView == null ? null : (T)this.mRootView.findViewById(id);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.fragment.examcard.ExamShowFragment_", container);
        // A view supplied by the superclass wins; the fragement_examcardshow layout is inflated
        // only when it returns null, with attachToRoot false since the fragment manager adds the
        // view to the container itself.
        this.mRootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.mRootView == null) {
            this.mRootView = inflater.inflate(R.layout.fragement_examcardshow, container, false);
        }
        View localView = this.mRootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.fragment.examcard.ExamShowFragment_");
        return localView;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root and every bound view so the fragment holds no destroyed views after its
        // view goes away; onViewChanged binds them again on the next view creation.
        this.mRootView = null;
        this.avatarView = null;
        this.nameView = null;
        this.numberView = null;
        this.dateView = null;
        this.editButton = null;
    }

    private void injectAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has set mRootView, so the lookups in onViewChanged find the
        // inflated views.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override // org.androidannotations.api.view.OnViewChangedListener
    public void onViewChanged(HasViews hasViews) {
        this.avatarView = (SimpleDraweeView) hasViews.internalFindViewById(R.id.sdv_examcard_image);
        this.nameView = (TextView) hasViews.internalFindViewById(R.id.tv_name_detail);
        this.numberView = (TextView) hasViews.internalFindViewById(R.id.tv_number_detail);
        this.dateView = (TextView) hasViews.internalFindViewById(R.id.tv_time_detail);
        this.editButton = (TextView) hasViews.internalFindViewById(R.id.tv_edit);
        // bindData runs only after all five fields are assigned; any id missing from the layout
        // leaves its field null.
        bindData();
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.cet.fragment.examcard.ExamShowFragment_");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cet.fragment.examcard.ExamShowFragment_");
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.cet.fragment.examcard.ExamShowFragment_");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.cet.fragment.examcard.ExamShowFragment_");
    }
}
