/*
 * Extends LearWordsFragment with AndroidAnnotations view wiring and NBS (networkbench) lifecycle
 * tracing. onCreate registers the fragment as an OnViewChangedListener on its own notifier,
 * onCreateView produces the content view, and onViewCreated fires that notifier. onViewChanged
 * then looks up the superclass's view fields through internalFindViewById, attaches click
 * listeners that route to onOptionClick, and calls loadWordData. onDestroyView drops the content
 * view and every field bound in onViewChanged, so lookups return null until the next onCreateView.
 */
package com.evdanix.cet.fragment.words;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LearWordsFragment_ extends LearWordsFragment implements HasViews, OnViewChangedListener {
    /**
     * Per-instance notifier; it collects the listeners registered while it is the active notifier
     * and is fired from onViewCreated.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beanMap = new HashMap();
    /**
     * Root of this fragment's view; null before onCreateView and after onDestroyView.
     */
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before any creation work so the NBS fragment timing covers init and the
        // super call.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        // Makes this instance's notifier the active one so the static registration in init lands
        // on it; the returned previous notifier is kept so it can be put back.
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        this.init(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previously active notifier so registrations made after this fragment's
        // creation do not attach to this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousValue);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever no content view exists, which is why onViewChanged checks each
        // found view before attaching a listener.
        return this.contentView == null?null:this.contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.fragment.words.LearWordsFragment_", container);
        // The superclass gets the first chance to supply a view; the default layout is inflated
        // only when it returns null.
        this.contentView = super.onCreateView(inflater, container, savedInstanceState);
        if(this.contentView == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            this.contentView = inflater.inflate(R.layout.fragement_learn, container, false);
        }

        View view = this.contentView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.fragment.words.LearWordsFragment_");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the content view and every bound view field so the old hierarchy is not kept alive
        // while the fragment object outlives its view, for example on the back stack;
        // onViewChanged rebinds them when a new view is created.
        this.contentView = null;
        this.resultLayout = null;
        this.wordTextView = null;
        this.pronTextView = null;
        this.explainTextView = null;
        this.exampleContainer = null;
        this.synonymTextView = null;
        this.synonymIconView = null;
        this.next = null;
        this.playIconView = null;
        this.answerLayout = null;
        this.promptLayout = null;
        this.optionsLayout = null;
        this.soundLayout = null;
        this.pronTitleView = null;
        this.wordTitleView = null;
        this.replayIconView = null;
        this.tipText = null;
        this.textviewFayinbelow = null;
    }

    private void init(Bundle savedInstanceState) {
        // Registers with whichever notifier is active; because onCreate calls this after swapping
        // in viewChangedNotifier, the listener ends up on this instance's notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first so the base fragment sees the new view before the fields are bound.
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on the registered listener, this fragment, now that contentView is
        // set and lookups can succeed.
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds each superclass field by resource id; a field stays null when the layout has no
        // view with that id.
        this.resultLayout = hasViews.internalFindViewById(R.id.rl_below);
        this.wordTextView = hasViews.internalFindViewById(R.id.textview_wordbelow);
        this.pronTextView = hasViews.internalFindViewById(R.id.textview_fayinbelow);
        this.explainTextView = hasViews.internalFindViewById(R.id.textview_explain);
        this.exampleContainer = hasViews.internalFindViewById(R.id.ll_example);
        this.synonymTextView = hasViews.internalFindViewById(R.id.tongyi_word);
        this.synonymIconView = hasViews.internalFindViewById(R.id.tongyi_left);
        this.next = hasViews.internalFindViewById(R.id.next);
        this.playIconView = hasViews.internalFindViewById(R.id.videoplay_below);
        this.answerLayout = hasViews.internalFindViewById(R.id.linearlayout_know_prise);
        this.promptLayout = hasViews.internalFindViewById(R.id.rl_shang);
        this.optionsLayout = hasViews.internalFindViewById(R.id.rl_above);
        this.soundLayout = hasViews.internalFindViewById(R.id.above_up);
        this.pronTitleView = hasViews.internalFindViewById(R.id.tv_fayin);
        this.wordTitleView = hasViews.internalFindViewById(R.id.words);
        this.replayIconView = hasViews.internalFindViewById(R.id.videoplay);
        this.tipText = hasViews.internalFindViewById(R.id.textview_know);
        this.textviewFayinbelow = hasViews.internalFindViewById(R.id.textview_notknow);
        // Looked up only so it can receive a click listener; it is not stored in a field.
        View rlFayin = hasViews.internalFindViewById(R.id.rl_fayin);
        // Each listener is attached only when its view exists in the layout, and every one of them
        // hands the click to onOptionClick, which tells them apart by view id.
        if(this.tipText != null) {
            this.tipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // onClickEventEnter and onClickEventExit bracket the delegated handler so NBS
                    // can time the click.
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    LearWordsFragment_.this.onOptionClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if(this.textviewFayinbelow != null) {
            this.textviewFayinbelow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    LearWordsFragment_.this.onOptionClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if(this.pronTitleView != null) {
            this.pronTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    LearWordsFragment_.this.onOptionClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if(this.pronTextView != null) {
            this.pronTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    LearWordsFragment_.this.onOptionClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if(this.resultLayout != null) {
            this.resultLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    LearWordsFragment_.this.onOptionClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if(rlFayin != null) {
            rlFayin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    LearWordsFragment_.this.onOptionClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if(this.soundLayout != null) {
            this.soundLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    LearWordsFragment_.this.onOptionClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if(this.promptLayout != null) {
            this.promptLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    LearWordsFragment_.this.onOptionClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // loadWordData runs only once all fields and click listeners above are in place.
        this.loadWordData();
    }

    @Override
    public void onPause() {
        // Reports the pause and the current visibility to the NBS session before the base pause
        // runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The begin and end calls wrap super.onResume so its duration is measured.
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.evdanix.cet.fragment.words.LearWordsFragment_");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.evdanix.cet.fragment.words.LearWordsFragment_");
    }

    @Override
    public void onStart() {
        // Same begin/end bracketing as onResume, here around super.onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.evdanix.cet.fragment.words.LearWordsFragment_");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.evdanix.cet.fragment.words.LearWordsFragment_");
    }
}
