/*
 * Subclass of NewWordsFragment that supplies its view, binds its widgets and wires their clicks,
 * with NBS tracing calls bracketing each lifecycle step. onCreate makes this instance's notifier
 * the current one while it registers itself as a listener. onCreateView keeps the parent's view or
 * inflates R.layout.fragement_newword. onViewCreated then fires the notifier, so onViewChanged
 * looks up each widget by id, attaches click listeners that all forward to onViewClicked, and
 * finally calls initData3. onDestroyView drops the root and every bound widget so none outlives
 * the view hierarchy.
 */
package com.evdanix.cet.fragment.words;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Implements HasViews so the notifier can look up widgets through internalFindViewById, and
 * OnViewChangedListener so it gets the callback once the view exists.
 */
public final class NewWordsFragment_ extends NewWordsFragment implements HasViews, OnViewChangedListener {
    /**
     * Root of the current view hierarchy; it is null before onCreateView and after onDestroyView,
     * and in those windows internalFindViewById returns null.
     */
    private View rootView;
    /**
     * Per-instance notifier that holds the listener registered during onCreate and is fired from
     * onViewCreated.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> classObjectMap = new HashMap();

    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        // replaceNotifier installs this instance's notifier and returns the one it replaced, so
        // inject registers the listener here and not on another fragment's notifier.
        OnViewChangedNotifier previousContext = OnViewChangedNotifier.replaceNotifier(this.injector);
        inject(bundle);
        super.onCreate(bundle);
        // Puts the earlier notifier back after super.onCreate; without this step, a later fragment
        // would register on this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousContext);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null instead of throwing when no view exists yet, which is why each binding
        // below checks for null before use.
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    public android.view.View onCreateView(android.view.LayoutInflater layoutInflater, android.view.ViewGroup viewGroup, android.os.Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.fragment.words.NewWordsFragment_", viewGroup);
        // A view from the parent takes priority, and the layout is inflated only when the parent
        // returns null. attachToRoot is false because the fragment manager adds the returned view
        // to the container itself.
        this.rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        if(this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragement_newword, viewGroup, false);
        }

        View view = this.rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.fragment.words.NewWordsFragment_");
        return view;
    }

    public void onDestroyView() {
        // The root and each widget reference are cleared after the parent runs, so the fragment
        // holds no views once its hierarchy is torn down. They are bound again in onViewChanged if
        // a new view is created.
        super.onDestroyView();
        this.rootView = null;
        this.questionLayout = null;
        this.contentLayout = null;
        this.tvUnusedFirst = null;
        this.tvUnusedSecond = null;
        this.tvUnusedThird = null;
        this.tvWordName = null;
        this.tvPron = null;
        this.tvExplain = null;
        this.exampleLayout = null;
        this.tvSynonym = null;
        this.ivUnused = null;
        this.testLayout = null;
        this.tvNewTag = null;
        this.tvWrongTag = null;
        this.tvReviewFirst = null;
        this.tvReviewSecond = null;
        this.tvReviewThird = null;
        this.tvNotKnow = null;
        this.tvExample = null;
        this.ivSynonymIcon = null;
        this.optionA = null;
        this.optionB = null;
        this.optionC = null;
        this.optionD = null;
        this.explainLayout = null;
    }

    private void inject(Bundle bundle) {
        // Registration goes to whichever notifier is current, which onCreate has just set to
        // this.injector; the bundle is not read.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewCreated(android.view.View view, android.os.Bundle bundle) {
        // The notifier fires only after the parent's onViewCreated, when rootView is already set,
        // so the lookups in onViewChanged can succeed.
        super.onViewCreated(view, bundle);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup returns null when the id is not in the layout, and each cast relies on the
        // layout's widget type for that id.
        this.questionLayout = (RelativeLayout)hasViews.internalFindViewById(R.id.rl_new_above);
        this.contentLayout = (RelativeLayout)hasViews.internalFindViewById(R.id.rl_newtop);
        this.tvUnusedFirst = (TextView)hasViews.internalFindViewById(R.id.tv_test_new);
        this.tvUnusedSecond = (TextView)hasViews.internalFindViewById(R.id.tv_konw_new);
        this.tvUnusedThird = (TextView)hasViews.internalFindViewById(R.id.tv_next_nwe);
        this.tvWordName = (TextView)hasViews.internalFindViewById(R.id.textview_wordbelow);
        this.tvPron = (TextView)hasViews.internalFindViewById(R.id.textview_fayinbelow);
        this.tvExplain = (TextView)hasViews.internalFindViewById(R.id.textview_explain);
        this.exampleLayout = (LinearLayout)hasViews.internalFindViewById(R.id.ll_example_new);
        this.tvSynonym = (TextView)hasViews.internalFindViewById(R.id.tongyi_word);
        this.ivUnused = (ImageView)hasViews.internalFindViewById(R.id.videoplay_below_new);
        this.testLayout = (RelativeLayout)hasViews.internalFindViewById(R.id.rl_new_below);
        this.tvNewTag = (TextView)hasViews.internalFindViewById(R.id.tv_isnotknow_new);
        this.tvWrongTag = (TextView)hasViews.internalFindViewById(R.id.tv_iswrong_new);
        this.tvReviewFirst = (TextView)hasViews.internalFindViewById(R.id.tv_isfirsttime_new);
        this.tvReviewSecond = (TextView)hasViews.internalFindViewById(R.id.tv_issecondttime_new);
        this.tvReviewThird = (TextView)hasViews.internalFindViewById(R.id.tv_isquanju_new);
        this.tvNotKnow = (TextView)hasViews.internalFindViewById(R.id.tv_gaoping_new);
        this.tvExample = (TextView)hasViews.internalFindViewById(R.id.tv_selectword_new);
        this.ivSynonymIcon = (ImageView)hasViews.internalFindViewById(R.id.tongyi_left);
        this.optionA = (TextView)hasViews.internalFindViewById(R.id.tv_a_new);
        this.optionB = (TextView)hasViews.internalFindViewById(R.id.tv_b_new);
        this.optionC = (TextView)hasViews.internalFindViewById(R.id.tv_c_new);
        this.optionD = (TextView)hasViews.internalFindViewById(R.id.tv_d_new);
        this.explainLayout = (LinearLayout)hasViews.internalFindViewById(R.id.linearlayout_know_new);
        // These three views only receive clicks, so they stay local instead of being kept in
        // fields.
        View view_prise_new = hasViews.internalFindViewById(R.id.tv_prisenanlysis_new);
        View tv_prisenext_new = hasViews.internalFindViewById(R.id.tv_prisenext_new);
        View videoplay_prise_new = hasViews.internalFindViewById(R.id.videoplay_prise_new);
        // Each listener is attached only if its view was found, and it forwards the clicked view
        // to onViewClicked, which can tell the sources apart by that view. The NBS enter and exit
        // calls bracket the handler for click tracing.
        if(this.tvUnusedFirst != null) {
            this.tvUnusedFirst.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    NewWordsFragment_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if(this.tvUnusedSecond != null) {
            this.tvUnusedSecond.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    NewWordsFragment_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if(this.tvUnusedThird != null) {
            this.tvUnusedThird.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    NewWordsFragment_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if(this.optionA != null) {
            this.optionA.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    NewWordsFragment_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if(this.optionB != null) {
            this.optionB.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    NewWordsFragment_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if(this.optionC != null) {
            this.optionC.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    NewWordsFragment_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if(this.optionD != null) {
            this.optionD.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    NewWordsFragment_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if(view_prise_new != null) {
            view_prise_new.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    NewWordsFragment_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if(tv_prisenext_new != null) {
            tv_prisenext_new.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    NewWordsFragment_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // contentLayout is both stored in a field and made clickable, unlike the three local views
        // above.
        if(this.contentLayout != null) {
            this.contentLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    NewWordsFragment_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if(videoplay_prise_new != null) {
            videoplay_prise_new.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    NewWordsFragment_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // Runs only after all widgets are bound and all listeners attached, so initData3 can rely
        // on the fields. It runs again each time a new view is created.
        this.initData3();
    }

    public void onPause() {
        // Reports the pause, together with the current visibility, before the parent pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        super.onPause();
    }

    public void onResume() {
        // Begin and end calls bracket the parent's onResume so the tracer can time it; onStart
        // below uses the same pattern.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.cet.fragment.words.NewWordsFragment_");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cet.fragment.words.NewWordsFragment_");
    }

    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.cet.fragment.words.NewWordsFragment_");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.cet.fragment.words.NewWordsFragment_");
    }
}
