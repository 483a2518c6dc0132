/*
 * Binds the activity to its layout. onCreate installs an OnViewChangedNotifier owned by this
 * instance, registers this activity with it and reads the highWords extra, then runs the parent
 * onCreate and sets the content view. Each setContentView variant notifies that notifier, which
 * calls onViewChanged to look up every view field by id, attach the click handlers and call
 * initData, so initData runs only after the views exist. The lifecycle and key overrides wrap the
 * parent methods with timing and state instrumentation calls.
 */
package com.evdanix.cet.activity.words.wordlearned;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.view.NoScrollViewPager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WordsPriseActivity_
    extends WordsPriseActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> universalAdapters_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	NBSTraceEngine.startTracing(this.getClass().getName());

        // registerOnViewChangedListener in init_ goes to whichever notifier is installed, so this
        // instance's notifier is swapped in first and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here is what triggers onViewChanged and so initData, because the
        // parent onCreate only calls its own superclass.
        setContentView(R.layout.activity_prise);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null. The three click bindings below
        // check for that, so the layout must contain every other view initData touches.
        timeText = ((TextView) hasViews.internalFindViewById(R.id.tv_time_prise));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.pb_time_prise));
        redProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.pb_time_red_prise));
        viewPager = ((NoScrollViewPager) hasViews.internalFindViewById(R.id.learnword_vp_prise));
        backgroundView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_backgroud_prise));
        backLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.textview_action_title));
        analysisBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.words_analysis_bar_prise));
        analysisTopLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_analysis_prise_top));
        wordText = ((TextView) hasViews.internalFindViewById(R.id.textview_wordanalysis_prise));
        pronText = ((TextView) hasViews.internalFindViewById(R.id.textview_fayinanalysis_prise));
        videoPlayView = ((ImageView) hasViews.internalFindViewById(R.id.videoplay_analysis_prise));
        explainText = ((TextView) hasViews.internalFindViewById(R.id.textview_explain_analysis_prise));
        recallLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_shouhui_prise_prise));
        // All three views share handleClick, which tells them apart by view id.
        if (backLayout != null) {
            backLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    WordsPriseActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        if (analysisTopLayout != null) {
            analysisTopLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    WordsPriseActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        if (backgroundView != null) {
            backgroundView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    WordsPriseActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        // Runs after every field is bound, and again on any later setContentView call, since each
        // one notifies.
        initData();
    }

    /**
     * highWords keeps its previous value when the extra is absent.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("highWords")) {
                highWords = extras_.getBoolean("highWords");
            }
        }
    }

    /**
     * Re-reads only highWords for a new intent; the group and page extras are read in initData, so
     * they are not refreshed here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

	@Override
	public boolean onKeyDown(int i, KeyEvent event) {
		// Records the key press, then defers to the parent, which intercepts the back key.
		NBSActionInstrumentation.onKeyDownAction(i,this.getClass().getName());
		return super.onKeyDown(i, event);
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
		NBSApplicationStateMonitor.getInstance().activityStopped(
				getClass().getName());
		super.onStop();
	}

	@SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type at the id fails with ClassCastException at the
        // caller's assignment, and an id not in the layout gives null.
        View view = findViewById(id);
        return ((T)(view));
    }
}
