/*
 * Builds the word-detail screen on top of WordsInfoNewFragment. It inflates fragment_word_newinfo
 * when the parent gives no view, binds each field by id once the view exists, and sends add-word
 * taps to toggleWordbook and voice taps to copyWord. Binding runs through the notifier swapped in
 * around super.onCreate and fired from onViewCreated. It ends with loadArguments, so wordId is set
 * before onResume calls loadWordDetails. onDestroyView clears the root and each bound field, and
 * every lifecycle callback is traced with NBS calls.
 */
package com.evdanix.cet.fragment.words;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.view.ColorTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WordsInfoNewFragment_
  extends WordsInfoNewFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Collects this fragment as a listener during onCreate, and is notified from onViewCreated after
   * the root view is stored.
   */
  private final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> injectedObjects = new HashMap();
  /**
   * Set in onCreateView and cleared in onDestroyView. Lookups made while it is null return null.
   */
  private View rootView;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    NBSTraceEngine.startTracingInFragment(getClass().getName());
    // Registration inside injectBindings goes to the current notifier, so this instance's notifier
    // must be installed before that call.
    OnViewChangedNotifier previousBindingHelper = OnViewChangedNotifier.replaceNotifier(this.bindingHelper);
    injectBindings(savedInstanceState);
    super.onCreate(savedInstanceState);
    // The notifier that was current before is put back, so only this onCreate registers with this
    // instance's helper.
    OnViewChangedNotifier.replaceNotifier(previousBindingHelper);
    NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // A null result here makes onViewChanged skip wiring the listeners for that view rather than
    // throw.
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(id);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.fragment.words.WordsInfoNewFragment_", container);
    // A view from the parent class wins. The layout is inflated without attaching because the
    // container attaches the fragment's view.
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.fragment_word_newinfo, container, false);
    }
    View localView = this.rootView;
    NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.fragment.words.WordsInfoNewFragment_");
    return localView;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Views are released here, so code that runs after the view is destroyed, such as a late
    // dialog callback, sees null fields.
    this.rootView = null;
    this.wordName = null;
    this.wordPhonetic = null;
    this.wordExplain = null;
    this.partOfSpeechLayout = null;
    this.bianxiLayout = null;
    this.lianxiangLayout = null;
    this.exampleLayout = null;
    this.cizuLayout = null;
    this.yyLayout = null;
    this.partOfSpeechDetails = null;
    this.lianxiangDetails = null;
    this.bianxiDetails = null;
    this.exampleDetails = null;
    this.yyDetails = null;
    this.cizuDetails = null;
    this.scrollView = null;
    this.shengciIcon = null;
    this.cuociIcon = null;
    this.shociIcon = null;
    this.gaopinIcon = null;
    this.addWordButton = null;
    this.voiceLayout = null;
  }
  
  private void injectBindings(Bundle savedInstanceState)
  {
    // Adds this fragment to whichever notifier onCreate has made current.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged with this fragment as the finder, once rootView already holds the
    // created view.
    this.bindingHelper.notifyViewChanged(this);
  }
  
  @Override
  public void onViewChanged(HasViews finder)
  {
    // Each cast must match the view type in the layout, or the binding throws a
    // ClassCastException.
    this.wordName = ((TextView)finder.internalFindViewById(R.id.word_name));
    this.wordPhonetic = ((TextView)finder.internalFindViewById(R.id.word_yb));
    this.wordExplain = ((TextView)finder.internalFindViewById(R.id.word_explain));
    this.partOfSpeechLayout = ((RelativeLayout)finder.internalFindViewById(R.id.re_words_cingxing));
    this.bianxiLayout = ((RelativeLayout)finder.internalFindViewById(R.id.re_words_bianxi));
    this.lianxiangLayout = ((RelativeLayout)finder.internalFindViewById(R.id.re_words_lianxiang));
    this.exampleLayout = ((RelativeLayout)finder.internalFindViewById(R.id.re_words_example));
    this.cizuLayout = ((RelativeLayout)finder.internalFindViewById(R.id.re_words_cizu));
    this.yyLayout = ((RelativeLayout)finder.internalFindViewById(R.id.re_words_yy));
    this.partOfSpeechDetails = ((ColorTextView)finder.internalFindViewById(R.id.text_words_cingxingdetails));
    this.lianxiangDetails = ((ColorTextView)finder.internalFindViewById(R.id.text_words_lianxiangdetails));
    this.bianxiDetails = ((ColorTextView)finder.internalFindViewById(R.id.text_words_bianxidetails));
    this.exampleDetails = ((ColorTextView)finder.internalFindViewById(R.id.text_words_exampledetails));
    this.yyDetails = ((ColorTextView)finder.internalFindViewById(R.id.text_words_yydetails));
    this.cizuDetails = ((ColorTextView)finder.internalFindViewById(R.id.text_words_cizudetails));
    this.scrollView = ((ScrollView)finder.internalFindViewById(R.id.scrollView_words_info));
    this.shengciIcon = ((ImageView)finder.internalFindViewById(R.id.img_words_shengci3));
    this.cuociIcon = ((ImageView)finder.internalFindViewById(R.id.img_words_cuoci3));
    this.shociIcon = ((ImageView)finder.internalFindViewById(R.id.img_words_shoci3));
    this.gaopinIcon = ((ImageView)finder.internalFindViewById(R.id.img_words_gaopin));
    this.addWordButton = ((ImageView)finder.internalFindViewById(R.id.img_word_addnewword));
    this.voiceLayout = ((RelativeLayout)finder.internalFindViewById(R.id.voice));
    if (this.addWordButton != null) {
      this.addWordButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          NBSActionInstrumentation.onClickEventEnter(view, this);
          // performClick in toggleWordbook's confirm callback comes back through this listener.
          WordsInfoNewFragment_.this.toggleWordbook();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }
    if (this.voiceLayout != null) {
      this.voiceLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          NBSActionInstrumentation.onClickEventEnter(view, this);
          // Tapping the voice area plays the speech for the word being shown.
          WordsInfoNewFragment_.this.copyWord();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }
    // Placed last so that wordId is read only after every view is bound. It runs again each time
    // the view is recreated.
    loadArguments();
  }
  
  @Override
  public void onPause()
  {
    // The pause is recorded with the fragment's visibility before super.onPause runs.
    NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
    super.onPause();
  }
  
  @Override
  public void onResume()
  {
    NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.cet.fragment.words.WordsInfoNewFragment_");
    // The resume begin and end calls bracket super.onResume, which is where loadWordDetails runs
    // its database queries.
    super.onResume();
    NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cet.fragment.words.WordsInfoNewFragment_");
  }
  
  @Override
  public void onStart()
  {
    // Start is marked before super.onStart and closed after it, in the same way as resume.
    NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.cet.fragment.words.WordsInfoNewFragment_");
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.cet.fragment.words.WordsInfoNewFragment_");
  }
}
