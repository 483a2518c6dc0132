/*
 * Binds a word-quiz fragment's views, clicks and lifecycle tracing to its parent class. During
 * onCreate it briefly makes its own OnViewChangedNotifier the current one, so the listener
 * registration in injectFragment lands on viewInjector. After the view is created, viewInjector
 * calls onViewChanged. That method looks up each view by id through internalFindViewById (backed
 * by rootView), routes clicks on eight views to onClick2 and then calls loadData. onDestroyView
 * drops rootView and every bound view. Each lifecycle override is bracketed by NBS tracing calls
 * around the call to super.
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

public final class IntelligenceWordsFragment_ extends IntelligenceWordsFragment implements HasViews, OnViewChangedListener {
    /**
     * Collects the listeners registered while onCreate runs and fires them once the view exists;
     * it belongs to this fragment alone.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    /**
     * Non-null only between onCreateView and onDestroyView; internalFindViewById uses the null
     * case to report that no views are available.
     */
    private View rootView;
    private final Map<Class<?>, Object> instanceMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        // replaceNotifier installs viewInjector and returns whatever was current before. Restoring
        // that value at the end confines the swap to this onCreate call.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        injectFragment(savedInstanceState);
        // super.onCreate runs while the swap is still active, so any listener it registers also
        // goes to viewInjector.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null instead of failing when there is no view yet or it was already destroyed.
        // Lookups then yield null fields, and the null checks in onViewChanged skip wiring those
        // views.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.fragment.words.IntelligenceWordsFragment_", container);
        // The parent's onCreateView gets the first chance to supply the view, and the fixed layout
        // is inflated only if it returns null. Passing false for attachToRoot leaves it to the
        // fragment machinery to add the view to container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragement_intelligenceword, container, false);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.fragment.words.IntelligenceWordsFragment_");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing rootView and every bound view lets the destroyed hierarchy be released while
        // the fragment object lives on; the next onViewChanged binds them again.
        rootView = null;
        newTag = null;
        wrongTag = null;
        reviewZeroTag = null;
        reviewFirstTag = null;
        reviewSecondTag = null;
        favoriteTag = null;
        explainLayout = null;
        wordText = null;
        pronText = null;
        soundIcon = null;
        extraLayout = null;
        choiceLayout = null;
        explainText = null;
        exampleLayout = null;
        exampleText = null;
        optionAText = null;
        optionBText = null;
        optionCText = null;
        optionDText = null;
        analysisButton = null;
        nextButton = null;
        resultLayout = null;
    }

    /**
     * savedInstanceState is not used. The listener goes to whichever notifier is current, which
     * during onCreate is viewInjector.
     */
    private void injectFragment(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super runs first, then this fires the listeners collected in onCreate, which calls
        // onViewChanged(this).
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        newTag = (TextView) hasViews.internalFindViewById(R.id.tv_isnotknow_intelligence);
        wrongTag = (TextView) hasViews.internalFindViewById(R.id.tv_iswrong_intelligence);
        reviewZeroTag = (TextView) hasViews.internalFindViewById(R.id.tv_isfirsttime_intelligence);
        reviewFirstTag = (TextView) hasViews.internalFindViewById(R.id.tv_issecondttime_intelligence);
        reviewSecondTag = (TextView) hasViews.internalFindViewById(R.id.tv_isquanju_intelligence);
        favoriteTag = (TextView) hasViews.internalFindViewById(R.id.tv_gaoping_intelligence);
        explainLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_prise_yingtohan_intelligence);
        wordText = (TextView) hasViews.internalFindViewById(R.id.words_prise_intelligence);
        pronText = (TextView) hasViews.internalFindViewById(R.id.tv_fayin_prise_intelligence);
        soundIcon = (ImageView) hasViews.internalFindViewById(R.id.videoplay_prise_intelligence);
        extraLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_fayin_intelligence);
        choiceLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_prise_hantoying_intelligence);
        explainText = (TextView) hasViews.internalFindViewById(R.id.tv_hantoying_intelligence);
        exampleLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_prise_selectword_intelligence);
        exampleText = (TextView) hasViews.internalFindViewById(R.id.tv_selectword_intelligence);
        optionAText = (TextView) hasViews.internalFindViewById(R.id.tv_a_intelligence);
        optionBText = (TextView) hasViews.internalFindViewById(R.id.tv_b_intelligence);
        optionCText = (TextView) hasViews.internalFindViewById(R.id.tv_c_intelligence);
        optionDText = (TextView) hasViews.internalFindViewById(R.id.tv_d_intelligence);
        analysisButton = (TextView) hasViews.internalFindViewById(R.id.tv_prisenanlysis_intelligence);
        nextButton = (TextView) hasViews.internalFindViewById(R.id.tv_prisenext_intelligence);
        resultLayout = (LinearLayout) hasViews.internalFindViewById(R.id.linearlayout_know_intelligence);
        // All eight clickable views call the same onClick2 with the clicked view, so that method
        // has to tell them apart by id. Every handler is wrapped in paired enter and exit
        // instrumentation calls.
        if (soundIcon != null) {
            soundIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    IntelligenceWordsFragment_.this.onClick2(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (extraLayout != null) {
            extraLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    IntelligenceWordsFragment_.this.onClick2(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (optionAText != null) {
            optionAText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    IntelligenceWordsFragment_.this.onClick2(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (optionBText != null) {
            optionBText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    IntelligenceWordsFragment_.this.onClick2(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (optionCText != null) {
            optionCText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    IntelligenceWordsFragment_.this.onClick2(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (optionDText != null) {
            optionDText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    IntelligenceWordsFragment_.this.onClick2(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (analysisButton != null) {
            analysisButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    IntelligenceWordsFragment_.this.onClick2(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    IntelligenceWordsFragment_.this.onClick2(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Called last, after all fields are bound and all listeners attached, so loadData can rely
        // on them.
        loadData();
    }

    @Override
    public void onPause() {
        // Reports whether the fragment is visible before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.cet.fragment.words.IntelligenceWordsFragment_");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cet.fragment.words.IntelligenceWordsFragment_");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.cet.fragment.words.IntelligenceWordsFragment_");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.cet.fragment.words.IntelligenceWordsFragment_");
    }
}
