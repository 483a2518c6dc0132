/*
 * Subclass of WrongWordsFragment that supplies the fragment's view, binds the inherited view
 * fields and attaches click handling, while bracketing the lifecycle callbacks with tracing calls.
 * onCreate registers this object on the private injector notifier, which is swapped in only for
 * the duration of setup. onCreateView keeps the root view. onViewCreated then fires the injector,
 * whose onViewChanged call looks up each child view through internalFindViewById, routes eight
 * clickable views to onClick3 and finally calls loadPaper. onDestroyView clears the root and every
 * bound field, so the next view creation binds them all again from scratch.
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
 * HasViews lets the notifier ask this fragment for child views by id, and OnViewChangedListener is
 * how it is told that the view now exists.
 */
public final class WrongWordsFragment_ extends WrongWordsFragment implements HasViews, OnViewChangedListener {

    /**
     * Notifier that holds the listeners registered during onCreate; only onViewCreated triggers
     * it, so view binding runs once per view creation.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    /**
     * Root of the fragment's view. It is null before onCreateView and after onDestroyView, and
     * during those periods internalFindViewById returns null for every id.
     */
    private View rootView;
    private final Map<Class<?>, Object> injectedObjects = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before any setup so that registration and the parent's onCreate both fall
        // inside the span that fragmentOnCreateEnd closes.
        NBSTraceEngine.startTracingInFragment(WrongWordsFragment_.class.getName());
        // replaceNotifier makes injector the current notifier and returns the one it displaced;
        // init_ therefore registers this fragment on injector. The old notifier is put back after
        // super.onCreate so that later registrations do not land on this fragment's injector.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        // Registration must happen before super.onCreate and before the previous notifier is
        // restored, because it attaches to whichever notifier is current at that moment.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        NBSFragmentSession.fragmentOnCreateEnd(WrongWordsFragment_.class.getName());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null instead of throwing when no view exists. The unchecked cast relies on the
        // caller asking for the matching view type; a mismatch surfaces as a ClassCastException
        // where the result is used.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(WrongWordsFragment_.class.getName(), "com.evdanix.cet.fragment.words.WrongWordsFragment_", container);
        // The parent class gets the first chance to supply a view, and fragement_wrongword is
        // inflated only when it returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself; attaching it here as well would add it twice.
            rootView = inflater.inflate(R.layout.fragement_wrongword, container, false);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(WrongWordsFragment_.class.getName(), "com.evdanix.cet.fragment.words.WrongWordsFragment_");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Each view reference is cleared after the parent's teardown so that the destroyed
        // hierarchy is not kept alive while the fragment instance lives on. onViewChanged
        // reassigns every one of these fields on the next onViewCreated.
        super.onDestroyView();
        rootView = null;
        newBadge = null;
        wrongBadge = null;
        firstReviewBadge = null;
        secondReviewBadge = null;
        thirdReviewBadge = null;
        markedBadge = null;
        explainOptionsLayout = null;
        wordText = null;
        pronText = null;
        soundIcon = null;
        soundLayout = null;
        wordOptionsLayout = null;
        explainText = null;
        blankLayout = null;
        exampleText = null;
        optionA = null;
        optionB = null;
        optionC = null;
        optionD = null;
        wordTitleText = null;
        explainTitleText = null;
        answerLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this fragment to the current notifier, which onCreate has arranged to be injector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated. At this point rootView is already set, so the
        // lookups made in onViewChanged can find the children.
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id that is missing from the layout leaves its field null. The listener blocks below
        // skip null views, but the plain fields are simply stored as null.
        newBadge = (TextView) hasViews.internalFindViewById(R.id.tv_isnotknow_wrong);
        wrongBadge = (TextView) hasViews.internalFindViewById(R.id.tv_iswrong_wrong);
        firstReviewBadge = (TextView) hasViews.internalFindViewById(R.id.tv_isfirsttime_wrong);
        secondReviewBadge = (TextView) hasViews.internalFindViewById(R.id.tv_issecondttime_wrong);
        thirdReviewBadge = (TextView) hasViews.internalFindViewById(R.id.tv_isquanju_wrong);
        markedBadge = (TextView) hasViews.internalFindViewById(R.id.tv_gaoping_wrong);
        explainOptionsLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_prise_yingtohan_wrong);
        wordText = (TextView) hasViews.internalFindViewById(R.id.words_prise_wrong);
        pronText = (TextView) hasViews.internalFindViewById(R.id.tv_fayin_prise_wrong);
        soundIcon = (ImageView) hasViews.internalFindViewById(R.id.videoplay_prise_wrong);
        soundLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_fayin_wrong);
        wordOptionsLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_prise_hantoying_wrong);
        explainText = (TextView) hasViews.internalFindViewById(R.id.tv_hantoying_wrong);
        blankLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_prise_selectword_wrong);
        exampleText = (TextView) hasViews.internalFindViewById(R.id.tv_selectword_wrong);
        optionA = (TextView) hasViews.internalFindViewById(R.id.tv_a_wrong);
        optionB = (TextView) hasViews.internalFindViewById(R.id.tv_b_wrong);
        optionC = (TextView) hasViews.internalFindViewById(R.id.tv_c_wrong);
        optionD = (TextView) hasViews.internalFindViewById(R.id.tv_d_wrong);
        wordTitleText = (TextView) hasViews.internalFindViewById(R.id.tv_prisenanlysis_wrong);
        explainTitleText = (TextView) hasViews.internalFindViewById(R.id.tv_prisenext_wrong);
        answerLayout = (LinearLayout) hasViews.internalFindViewById(R.id.linearlayout_know_wrong);
        // The sound icon, the sound layout, the four option texts and the two title texts all
        // receive the same kind of listener, and each one passes the clicked view to onClick3.
        if (soundIcon != null) {
            soundIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The onClickEventEnter and onClickEventExit calls bracket the onClick3 call
                    // so that the click is recorded by the tracing library.
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    WrongWordsFragment_.this.onClick3(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (soundLayout != null) {
            soundLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    WrongWordsFragment_.this.onClick3(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (optionA != null) {
            optionA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    WrongWordsFragment_.this.onClick3(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (optionB != null) {
            optionB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    WrongWordsFragment_.this.onClick3(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (optionC != null) {
            optionC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    WrongWordsFragment_.this.onClick3(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (optionD != null) {
            optionD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    WrongWordsFragment_.this.onClick3(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (wordTitleText != null) {
            wordTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    WrongWordsFragment_.this.onClick3(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (explainTitleText != null) {
            explainTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    WrongWordsFragment_.this.onClick3(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // loadPaper runs only after every field and listener is in place. Because it is reached
        // from onViewChanged, it runs again each time the view is recreated.
        loadPaper();
    }

    @Override
    public void onPause() {
        // Visibility is reported to the session before the parent pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(WrongWordsFragment_.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Begin and end tracing calls surround the parent's onResume.
        NBSFragmentSession.fragmentSessionResumeBegin(WrongWordsFragment_.class.getName(), "com.evdanix.cet.fragment.words.WrongWordsFragment_");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(WrongWordsFragment_.class.getName(), "com.evdanix.cet.fragment.words.WrongWordsFragment_");
    }

    @Override
    public void onStart() {
        // Begin and end tracing calls surround the parent's onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(WrongWordsFragment_.class.getName(), "com.evdanix.cet.fragment.words.WrongWordsFragment_");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(WrongWordsFragment_.class.getName(), "com.evdanix.cet.fragment.words.WrongWordsFragment_");
    }

}
