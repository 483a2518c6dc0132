/*
 * A subclass of PingCeFragent that inflates its layout and binds its view fields. During onCreate
 * it swaps in its own OnViewChangedNotifier so that injectDependencies registers this fragment
 * with it, then restores the previous notifier. onCreateView stores the root view. onViewCreated
 * then notifies the listener, and onViewChanged looks up the four views by id before calling
 * initView. onDestroyView clears the root and the view fields.
 */
package com.evdanix.cet.fragment.kouyu.kouyu_detail.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PingCeFragent_
    extends PingCeFragent
    implements HasViews, OnViewChangedListener
{

    private View rootView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> injectedBeans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        // injectDependencies registers with whichever notifier is current, so it must run between
        // this replace and the restore below.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has stored the root view and after onDestroyView has
        // cleared it.
        return ((rootView_ == null)?null:rootView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.evdanix.cet.fragment.kouyu.kouyu_detail.view.PingCeFragent_",container);
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated here only when the superclass returns no view.
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.cet_fragment_kouyu_pingce, container, false);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.evdanix.cet.fragment.kouyu.kouyu_detail.view.PingCeFragent_");
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these fields is what lets PingCeFragent's null checks on remindTextView detect
        // a destroyed view.
        rootView_ = null;
        enTextView = null;
        chTextView = null;
        luyinButton = null;
        remindTextView = null;
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, when the root view is already stored; the notification triggers
        // onViewChanged and, through it, initView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.evdanix.cet.fragment.kouyu.kouyu_detail.view.PingCeFragent_");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.evdanix.cet.fragment.kouyu.kouyu_detail.view.PingCeFragent_");

    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.evdanix.cet.fragment.kouyu.kouyu_detail.view.PingCeFragent_");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.evdanix.cet.fragment.kouyu.kouyu_detail.view.PingCeFragent_");

    }

    @Override
    public void onViewChanged(HasViews aHasViews) {
        enTextView = ((TextView) aHasViews.internalFindViewById(R.id.cet_fragment_kouyu_pingce_kouyu_en_tv));
        chTextView = ((TextView) aHasViews.internalFindViewById(R.id.cet_fragment_kouyu_pingce_kouyu_ch_tv));
        luyinButton = ((PingCeButton) aHasViews.internalFindViewById(R.id.cet_fragment_kouyu_luyin_bt));
        remindTextView = ((TextView) aHasViews.internalFindViewById(R.id.tv_remind));
        // initView must run after all four fields are assigned, because it writes to the text
        // views and binds listeners on the button.
        initView();
    }

}
