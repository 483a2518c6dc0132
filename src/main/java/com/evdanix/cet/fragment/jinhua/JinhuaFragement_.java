/*
 * Binds the layout views into the parent fragment's fields and runs its init once they are set.
 * onCreate installs this fragment's own OnViewChangedNotifier while init_ registers the fragment
 * as its listener. onCreateView inflates fragement_jinhua when the parent gives no view, and
 * onViewCreated fires the notifier, which calls onViewChanged to look up every view and then init.
 * onDestroyView clears the root and the view references again, and the lifecycle methods wrap
 * their super calls in NBS fragment tracing calls.
 */
package com.evdanix.cet.fragment.jinhua;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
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

public final class JinhuaFragement_ extends JinhuaFragement
  implements HasViews, OnViewChangedListener
{
  /**
   * Root used by internalFindViewById; null before onCreateView and after onDestroyView, so
   * lookups made then return null.
   */
  private View rootView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  private void init_(Bundle paramBundle)
  {
    // Registers with the notifier that is current at this moment, which onCreate has just swapped
    // to onViewChangedNotifier_.
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
  }

  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    if (this.rootView_ == null)
      return null;
    return this.rootView_.findViewById(paramInt);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    NBSTraceEngine.startTracingInFragment(getClass().getName());
    // replaceNotifier returns the notifier it replaces; that notifier is restored after
    // super.onCreate, so the swap lasts only for this fragment's setup.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
    NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.fragment.jinhua.JinhuaFragement_", paramViewGroup);
    this.rootView_ = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    if (this.rootView_ == null)
      this.rootView_ = paramLayoutInflater.inflate(R.layout.fragement_jinhua, paramViewGroup, false);
    View localView = this.rootView_;
    NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.fragment.jinhua.JinhuaFragement_");
    return localView;
  }

  @Override
  public void onDestroyView()
  {
    // super runs first, so the parent's cancellation happens before the fields are cleared;
    // afterwards, late request callbacks find null views, which the parent's list handlers check
    // for.
    super.onDestroyView();
    this.rootView_ = null;
    this.liveListLayout = null;
    this.liveTitleText = null;
    this.liveSubtitleText = null;
    this.commodityTitle = null;
    this.commodityDiscount = null;
    this.liveList = null;
    this.customerServiceIcon = null;
    this.commodityCover = null;
    this.commodityName = null;
    this.scoreText = null;
    this.ratingBar = null;
    this.priceText = null;
    this.emptyView = null;
    this.commodityLayout = null;
  }

  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    // Each field is looked up by id in rootView_; init is called last because it reads these
    // fields.
    this.liveListLayout = (RelativeLayout) paramHasViews.internalFindViewById(R.id.rl_zhibolist);
    this.liveTitleText = (TextView) paramHasViews.internalFindViewById(R.id.tv_zhengname);
    this.liveSubtitleText = (TextView) paramHasViews.internalFindViewById(R.id.tv_describe);
    this.commodityTitle = (TextView) paramHasViews.internalFindViewById(R.id.shangpin_title);
    this.commodityDiscount = (TextView) paramHasViews.internalFindViewById(R.id.tv_shangpinyouhui);
    this.liveList = (ListView) paramHasViews.internalFindViewById(R.id.lv_zhibo);
    this.customerServiceIcon = (ImageView) paramHasViews.internalFindViewById(R.id.iv_gotoxuexi);
    this.commodityCover = (SimpleDraweeView) paramHasViews.internalFindViewById(R.id.sdv_shangpin);
    this.commodityName = (TextView) paramHasViews.internalFindViewById(R.id.tv_shangpinname);
    this.scoreText = (TextView) paramHasViews.internalFindViewById(R.id.tv_score);
    this.ratingBar = (RatingBar) paramHasViews.internalFindViewById(R.id.shangpin_score);
    this.priceText = (TextView) paramHasViews.internalFindViewById(R.id.tv_shangpinprice);
    this.emptyView = (ImageView) paramHasViews.internalFindViewById(R.id.iv_nodata);
    this.commodityLayout = (RelativeLayout) paramHasViews.internalFindViewById(R.id.rl_shangpin);
    init();
  }

  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    // Fires onViewChanged after super, so the views are bound and init runs on every view
    // creation, including when the view is rebuilt after onDestroyView, which restarts both
    // requests.
    this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
  }

  @Override
  public void onPause() {
    // Tracing calls bracket the super call here, and likewise in onResume and onStart.
    NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
    super.onPause();
  }

  @Override
  public void onResume()
  {
    NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.cet.fragment.jinhua.JinhuaFragement_");
    super.onResume();
    NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cet.fragment.jinhua.JinhuaFragement_");
  }

  @Override
  public void onStart() {
    NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.cet.fragment.jinhua.JinhuaFragement_");
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.cet.fragment.jinhua.JinhuaFragement_");
  }
}
