/*
 * Wraps PingCeResultFragment with view binding and lifecycle tracing. During onCreate the fragment
 * installs its own OnViewChangedNotifier and registers itself on it. Once the view hierarchy
 * exists, onViewCreated fires that notifier, and onViewChanged looks up each result view by id in
 * rootView, stores it in the inherited fields and then calls bindContent. Every lifecycle override
 * brackets its super call with NBS session calls keyed by the class name, and onDestroyView clears
 * rootView and all bound view fields, so lookups return null until the next onCreateView.
 */
package com.evdanix.cet.fragment.kouyu.kouyu_detail.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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

public final class PingCeResultFragment_
  extends PingCeResultFragment
  implements HasViews, OnViewChangedListener
{
  private View rootView;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> instancesByType = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    NBSTraceEngine.startTracingInFragment(getClass().getName());
    // replaceNotifier makes this instance's notifier the current one, so the registration in the
    // next step attaches this fragment to it. The previous notifier is put back after
    // super.onCreate so the swap does not outlive this call.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    registerViewChangedListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
  }

  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // Returns null when called before onCreateView or after onDestroyView, because rootView is
    // only set between those two calls.
    View contentView = this.rootView;
    return contentView == null ? null : contentView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.fragment.kouyu.kouyu_detail.view.PingCeResultFragment_", container);
    // A view supplied by the parent class takes precedence, and the result layout is inflated only
    // when super returns null. Inflating with attachToRoot false leaves attaching the view to the
    // fragment manager.
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null)
      this.rootView = inflater.inflate(R.layout.cet_fragment_kouyu_pingce_result, container, false);
    View contentView = this.rootView;
    NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.fragment.kouyu.kouyu_detail.view.PingCeResultFragment_");
    return contentView;
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Dropping rootView and each bound view lets the destroyed hierarchy be collected while the
    // fragment instance itself may live on. Any access before the next binding sees null.
    this.rootView = null;
    this.textEnglish = null;
    this.textChinese = null;
    this.textScore = null;
    this.btnPlay = null;
    this.imgRecord = null;
    this.btnSave = null;
    this.btnShareCommunity = null;
    this.layoutContainer = null;
  }

  private void registerViewChangedListener(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Runs after super so the base class finishes its own setup first. It then triggers
    // onViewChanged on this fragment through the notifier registered in onCreate.
    this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.textEnglish = ((TextView)hasViews.internalFindViewById(R.id.cet_fragment_kouyu_pingce_kouyu_result_en_tv));
    this.textChinese = ((TextView)hasViews.internalFindViewById(R.id.cet_fragment_kouyu_pingce_kouyu_result_ch_tv));
    this.textScore = ((TextView)hasViews.internalFindViewById(R.id.cet_fragment_kouyu_pingce_kouyu_result_score_tv));
    this.btnPlay = ((FrameLayout)hasViews.internalFindViewById(R.id.cet_fragment_kouyu_pingce_kouyu_result_my_record_layout));
    this.imgRecord = ((SimpleDraweeView)hasViews.internalFindViewById(R.id.cet_fragment_kouyu_pingce_kouyu_result_my_record_sdv));
    this.btnSave = ((FrameLayout)hasViews.internalFindViewById(R.id.cet_fragment_kouyu_pingce_kouyu_result_repeat_sdv));
    this.btnShareCommunity = ((FrameLayout)hasViews.internalFindViewById(R.id.cet_fragment_kouyu_pingce_kouyu_result_share_sdv));
    this.layoutContainer = ((LinearLayout)hasViews.internalFindViewById(R.id.cet_fragment_kouyu_pingce_kouyu_result_layout));
    // bindContent is called only after all eight fields are assigned, so it runs after every view
    // lookup has been made.
    bindContent();
  }

  @Override
  public void onPause()
  {
    NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
    super.onPause();
  }

  @Override
  public void onResume()
  {
    NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.cet.fragment.kouyu.kouyu_detail.view.PingCeResultFragment_");
    super.onResume();
    NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cet.fragment.kouyu.kouyu_detail.view.PingCeResultFragment_");
  }

  @Override
  public void onStart()
  {
    NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.cet.fragment.kouyu.kouyu_detail.view.PingCeResultFragment_");
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.cet.fragment.kouyu.kouyu_detail.view.PingCeResultFragment_");
  }
}
