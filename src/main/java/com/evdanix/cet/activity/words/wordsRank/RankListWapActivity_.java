/*
 * Subclass that binds RankListWapActivity's view fields and click handlers from
 * activity_rank_list_wap and wraps the lifecycle methods with NBS instrumentation calls. onCreate
 * installs this class's notifier while the parent onCreate runs and then sets the layout. That
 * notifies onViewChanged, which looks up every view, attaches the back, topic and share handlers
 * and calls initWindow. View fields therefore stay null until setContentView has run.
 * IntentBuilder starts the activity from a context or a fragment.
 */
package com.evdanix.cet.activity.words.wordsRank;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.evdanix.cet.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RankListWapActivity_ extends RankListWapActivity
        implements HasViews, OnViewChangedListener {

    /**
     * setContentView reports through this notifier that views are available; the activity
     * registers itself on it during onCreate.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();


    private final Map<Class<?>, Object> instanceMap = new HashMap<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // The swap lasts only for registerNotifier and super.onCreate, so listeners registered
        // then attach to this activity's notifier. The previous notifier is restored before the
        // layout is set.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the parent's onCreate runs before any view
        // field is bound.
        setContentView(R.layout.activity_rank_list_wap);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void registerNotifier(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    /**
     * Each setContentView overload notifies after the base call, so views are looked up in the
     * newly set hierarchy.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged((HasViews) this);
    }

    /**
     * Returns a builder that targets this subclass. Launching the parent class directly would
     * leave its view fields unbound.
     */
    public static RankListWapActivity_.IntentBuilder intent(Context context) {
        return new RankListWapActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume the layout's view types. An id missing from the layout yields null, and
        // the click handlers below are attached only to views that were found.
        titleView = (TextView) hasViews.internalFindViewById(R.id.textview_action_title);
        backLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back);
        rankGroup = (RadioGroup) hasViews.internalFindViewById(R.id.cet_words_rank_bang_rg);
        webView = (WebView) hasViews.internalFindViewById(R.id.cet_words_rank_wb);
        myselfAvatar = (SimpleDraweeView) hasViews.internalFindViewById(R.id.cet_words_rank_myself_img_sdv);
        myRankText = (TextView) hasViews.internalFindViewById(R.id.cet_words_rank_myself_rank_tv);
        studyNumText = (TextView) hasViews.internalFindViewById(R.id.cet_words_rank_study_num_tv);
        shareView = (SimpleDraweeView) hasViews.internalFindViewById(R.id.cet_words_rank_share_sdv);
        rightLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.text_action2_rigjht_layout);
        rightText = (TextView) hasViews.internalFindViewById(R.id.cet_action_bar_right_tv);
        rightIcon = (SimpleDraweeView) hasViews.internalFindViewById(R.id.cet_action_bar_right_sdv);
        tipView = (SimpleDraweeView) hasViews.internalFindViewById(R.id.cet_actioin_bar2_tip);
        if (backLayout != null) {
            // Each click is wrapped in NBS enter and exit calls around the parent's handler.
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    RankListWapActivity_.this.closeActivity();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (rightLayout != null) {
            rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    RankListWapActivity_.this.openTopicDetail();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (shareView != null) {
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    RankListWapActivity_.this.shareRank();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // initWindow runs last, after every field has been bound.
        initWindow();
    }

    /**
     * This and the lifecycle overrides below only bracket the parent call with NBS tracing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<RankListWapActivity_.IntentBuilder> {

        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, RankListWapActivity_.class);
        }


        @Override
        public PostActivityStarter startForResult(int requestCode) {

            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(
                            (Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
