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
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beanMap = new HashMap();
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // NBS tracing starts before anything else in onCreate and is closed by fragmentOnCreateEnd
        // after the parent's onCreate has finished.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        this.init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so every lookup in onViewChanged must
        // accept a null view.
        return this.contentView == null?null:this.contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.fragment.words.LearWordsFragment_", container);
        // A view returned by the parent class wins; fragement_learn is inflated only when super
        // returns null, with attachToRoot false because the fragment manager adds the view to the
        // container itself.
        this.contentView = super.onCreateView(inflater, container, savedInstanceState);
        if(this.contentView == null) {
            this.contentView = inflater.inflate(R.layout.fragement_learn, container, false);
        }

        View view = this.contentView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.fragment.words.LearWordsFragment_");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView and drops contentView and every bound view, so a fragment
        // kept without a view holds no part of the old hierarchy; onViewChanged binds them again
        // when a new view is created.
        this.contentView = null;
        this.rlBelow = null;
        this.tvWordBelow = null;
        this.tvPronBelow = null;
        this.tvExplain = null;
        this.llExample = null;
        this.tvSynonymWord = null;
        this.ivSynonymLeft = null;
        this.tvNext = null;
        this.ivPlayBelow = null;
        this.llKnowPrise = null;
        this.rlUpper = null;
        this.rlAbove = null;
        this.rlAboveUp = null;
        this.tvPron = null;
        this.tvWords = null;
        this.ivPlay = null;
        this.tvKnow = null;
        this.tvNotKnow = null;
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is what runs onViewChanged, whose lookups go through internalFindViewById, so it
        // must come after onCreateView has set contentView or every field would be bound to null.
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.rlBelow = hasViews.internalFindViewById(R.id.rl_below);
        this.tvWordBelow = hasViews.internalFindViewById(R.id.textview_wordbelow);
        this.tvPronBelow = hasViews.internalFindViewById(R.id.textview_fayinbelow);
        this.tvExplain = hasViews.internalFindViewById(R.id.textview_explain);
        this.llExample = hasViews.internalFindViewById(R.id.ll_example);
        this.tvSynonymWord = hasViews.internalFindViewById(R.id.tongyi_word);
        this.ivSynonymLeft = hasViews.internalFindViewById(R.id.tongyi_left);
        this.tvNext = hasViews.internalFindViewById(R.id.next);
        this.ivPlayBelow = hasViews.internalFindViewById(R.id.videoplay_below);
        this.llKnowPrise = hasViews.internalFindViewById(R.id.linearlayout_know_prise);
        this.rlUpper = hasViews.internalFindViewById(R.id.rl_shang);
        this.rlAbove = hasViews.internalFindViewById(R.id.rl_above);
        this.rlAboveUp = hasViews.internalFindViewById(R.id.above_up);
        this.tvPron = hasViews.internalFindViewById(R.id.tv_fayin);
        this.tvWords = hasViews.internalFindViewById(R.id.words);
        this.ivPlay = hasViews.internalFindViewById(R.id.videoplay);
        this.tvKnow = hasViews.internalFindViewById(R.id.textview_know);
        this.tvNotKnow = hasViews.internalFindViewById(R.id.textview_notknow);
        // rl_fayin has no field; it is looked up only to receive a click listener.
        View rlFayin = hasViews.internalFindViewById(R.id.rl_fayin);
        // Each listener is attached only when its view exists in the layout, and every one of them
        // hands the click to onViewClicked, which tells them apart by view id.
        if(this.tvKnow != null) {
            this.tvKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Enter and exit bracket the click so the NBS instrumentation measures exactly
                    // the handler call.
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    LearWordsFragment_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if(this.tvNotKnow != null) {
            this.tvNotKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    LearWordsFragment_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if(this.tvPron != null) {
            this.tvPron.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    LearWordsFragment_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if(this.tvPronBelow != null) {
            this.tvPronBelow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    LearWordsFragment_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if(this.rlBelow != null) {
            this.rlBelow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    LearWordsFragment_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if(rlFayin != null) {
            rlFayin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    LearWordsFragment_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if(this.rlAboveUp != null) {
            this.rlAboveUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    LearWordsFragment_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if(this.rlUpper != null) {
            this.rlUpper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    LearWordsFragment_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // afterViews runs only once all fields and click listeners above are in place.
        this.afterViews();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.evdanix.cet.fragment.words.LearWordsFragment_");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.evdanix.cet.fragment.words.LearWordsFragment_");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.evdanix.cet.fragment.words.LearWordsFragment_");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.evdanix.cet.fragment.words.LearWordsFragment_");
    }
}
