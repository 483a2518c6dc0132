/*
 * Binds the views and click handlers of a word-practice screen by extending PriseWordsFragment.
 * During onCreate this instance's notifier is swapped in so that the fragment registers as its own
 * view listener. onCreateView keeps the root view, and onViewCreated then fires onViewChanged,
 * which looks up each view by id, routes taps to onViewClicked and ends with initViews.
 * onDestroyView clears the root and every bound field. Each lifecycle callback is bracketed by NBS
 * tracing calls.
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

public final class PriseWordsFragment_
  extends PriseWordsFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds the listeners registered while onCreate runs, and is told to fire them once
   * onViewCreated has a view to search.
   */
  private final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> injectedObjects = new HashMap();
  /**
   * The view returned by onCreateView. It is null before creation and after onDestroyView, and
   * internalFindViewById searches only under it.
   */
  private View rootView;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    NBSTraceEngine.startTracingInFragment(getClass().getName());
    // replaceNotifier makes this notifier the current one and returns the one it replaced.
    // injectBindings registers with whichever notifier is current, so the swap must come first.
    OnViewChangedNotifier previousBindingHelper = OnViewChangedNotifier.replaceNotifier(this.bindingHelper);
    injectBindings(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Putting the previous notifier back after super.onCreate keeps later registrations, made
    // outside this onCreate, from landing on this instance's notifier.
    OnViewChangedNotifier.replaceNotifier(previousBindingHelper);
    NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // With no root view every lookup yields null. The null checks in onViewChanged then skip
    // wiring the click listeners instead of failing.
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(id);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.fragment.words.PriseWordsFragment_", container);
    // A view supplied by the parent class takes precedence, and the layout is inflated only when
    // it returns null. attachToRoot is false because the fragment's container adds the view
    // itself.
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.fragement_prise, container, false);
    }
    View localView = this.rootView;
    NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.fragment.words.PriseWordsFragment_");
    return localView;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // After this point any code that reads these fields gets null, so handlers that run after the
    // view is gone must not use them.
    this.rootView = null;
    this.playLayout = null;
    this.tvProgress = null;
    this.tvCount = null;
    this.tvAnalysis = null;
    this.layoutAnalysis = null;
    this.tvWord = null;
    this.tvPron = null;
    this.ivSound = null;
    this.layoutOptions = null;
    this.tvSoundHint = null;
    this.layoutNext = null;
    this.tvNextHint = null;
    this.llAnswer = null;
    this.tvOptionA = null;
    this.tvOptionB = null;
    this.tvOptionC = null;
    this.tvOptionD = null;
    this.tvSummary = null;
    this.tvNext = null;
  }
  
  private void injectBindings(Bundle savedInstanceState)
  {
    // Registers this fragment with the current notifier, which is the bindingHelper swapped in by
    // onCreate.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // rootView was already set in onCreateView, so the lookups in onViewChanged can find the
    // views. This call must come after super.onViewCreated so the parent finishes its own setup
    // first.
    this.bindingHelper.notifyViewChanged(this);
  }
  
  @Override
  public void onViewChanged(HasViews finder)
  {
    // Each lookup is cast to the type the field expects. If an id refers to a view of another type
    // in the layout, a ClassCastException is thrown here.
    this.playLayout = ((RelativeLayout)finder.internalFindViewById(R.id.rl_isnotknoworwrong));
    this.tvProgress = ((TextView)finder.internalFindViewById(R.id.tv_isnotknow));
    this.tvCount = ((TextView)finder.internalFindViewById(R.id.tv_iswrong));
    this.tvAnalysis = ((TextView)finder.internalFindViewById(R.id.tv_isfirsttime));
    this.layoutAnalysis = ((RelativeLayout)finder.internalFindViewById(R.id.rl_prise_yingtohan));
    this.tvWord = ((TextView)finder.internalFindViewById(R.id.words_prise));
    this.tvPron = ((TextView)finder.internalFindViewById(R.id.tv_fayin_prise));
    this.ivSound = ((ImageView)finder.internalFindViewById(R.id.videoplay_prise));
    this.layoutOptions = ((RelativeLayout)finder.internalFindViewById(R.id.rl_prise_hantoying));
    this.tvSoundHint = ((TextView)finder.internalFindViewById(R.id.tv_hantoying));
    this.layoutNext = ((RelativeLayout)finder.internalFindViewById(R.id.rl_prise_selectword));
    this.tvNextHint = ((TextView)finder.internalFindViewById(R.id.tv_selectword));
    this.llAnswer = ((LinearLayout)finder.internalFindViewById(R.id.linearlayout_know));
    this.tvOptionA = ((TextView)finder.internalFindViewById(R.id.tv_a));
    this.tvOptionB = ((TextView)finder.internalFindViewById(R.id.tv_b));
    this.tvOptionC = ((TextView)finder.internalFindViewById(R.id.tv_c));
    this.tvOptionD = ((TextView)finder.internalFindViewById(R.id.tv_d));
    this.tvSummary = ((TextView)finder.internalFindViewById(R.id.tv_prisenanlysis));
    this.tvNext = ((TextView)finder.internalFindViewById(R.id.tv_prisenext));
    // The sound area stays a local variable because it is needed only as a click target.
    View rlSound = finder.internalFindViewById(R.id.rl_fayin);
    // The four options, the summary view and the sound area all share onViewClicked, which
    // must tell them apart by the clicked view.
    if (this.tvOptionA != null) {
      this.tvOptionA.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // The enter and exit calls wrap the shared onViewClicked call. If the delegate throws,
          // the exit call is skipped.
          NBSActionInstrumentation.onClickEventEnter(view, this);
          PriseWordsFragment_.this.onViewClicked(view);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }
    if (this.tvOptionB != null) {
      this.tvOptionB.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          NBSActionInstrumentation.onClickEventEnter(view, this);
          PriseWordsFragment_.this.onViewClicked(view);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }
    if (this.tvOptionC != null) {
      this.tvOptionC.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          NBSActionInstrumentation.onClickEventEnter(view, this);
          PriseWordsFragment_.this.onViewClicked(view);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }
    if (this.tvOptionD != null) {
      this.tvOptionD.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          NBSActionInstrumentation.onClickEventEnter(view, this);
          PriseWordsFragment_.this.onViewClicked(view);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }
    if (this.tvSummary != null) {
      this.tvSummary.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          NBSActionInstrumentation.onClickEventEnter(view, this);
          PriseWordsFragment_.this.onViewClicked(view);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }
    if (rlSound != null) {
      rlSound.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          NBSActionInstrumentation.onClickEventEnter(view, this);
          PriseWordsFragment_.this.onViewClicked(view);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }
    // Runs last, so every field and listener is already in place when initViews starts.
    initViews();
  }
  
  @Override
  public void onPause()
  {
    // The pause is reported with the current visibility before super.onPause changes any state.
    NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
    super.onPause();
  }
  
  @Override
  public void onResume()
  {
    // The begin and end calls bracket super.onResume, so the time that call takes is measured
    // between them.
    NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.cet.fragment.words.PriseWordsFragment_");
    super.onResume();
    NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cet.fragment.words.PriseWordsFragment_");
  }
  
  @Override
  public void onStart()
  {
    // Start is bracketed the same way as resume, with the session marked as started before
    // super.onStart.
    NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.cet.fragment.words.PriseWordsFragment_");
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.cet.fragment.words.PriseWordsFragment_");
  }
}
