/*
 * Concrete activity that binds BeforePracticeActivity's views from activity_beforeprise, reads the
 * "highWords" extra, sends clicks to handleClick and wraps lifecycle callbacks in NBS
 * instrumentation calls. inject registers the activity on its own notifier and loads highWords
 * before the base onCreate runs. setContentView then fires onViewChanged, which assigns the
 * fields, wires the clicks and calls applyAutoSize; that call starts the countdown. setIntent
 * reloads highWords when the intent is replaced.
 */
package com.evdanix.cet.activity.words.wordlearned;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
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

public final class BeforePracticeActivity_
    extends BeforePracticeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this activity; only listeners registered while it is current attach to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> objectCache_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Swapping in this notifier points the static registration in inject at this activity.
        // Restoring the old one right after super.onCreate limits the swap to that window.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout leads, through onViewChanged, to applyAutoSize, so the countdown
        // begins here.
        setContentView(R.layout.activity_beforeprise);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged find views through HasViews; an id that is not in the layout yields
        // null.
        return findViewById(id);
    }

    private void inject(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Reading the extra before the layout is set makes highWords available before
        // applyAutoSize runs.
        loadHighWords();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after inflation lets onViewChanged find the newly inflated views.
        this.onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void onViewChanged(HasViews view) {
        this.countText = ((TextView) view.internalFindViewById(R.id.before_pricenum));
        this.backgroundView = ((SimpleDraweeView) view.internalFindViewById(R.id.sdv_background));
        this.pictureView = ((SimpleDraweeView) view.internalFindViewById(R.id.iv_backgroud_beforeprise));
        this.backLayout = ((RelativeLayout) view.internalFindViewById(R.id.img_action_back));
        this.titleView = ((TextView) view.internalFindViewById(R.id.textview_action_title));
        // A view missing from the layout gets no listener. Both listeners go to handleClick, which
        // tells them apart by id.
        if (backLayout!= null) {
            backLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {NBSActionInstrumentation.onClickEventEnter(view, this);
                    BeforePracticeActivity_.this.handleClick(view);
                NBSActionInstrumentation.onClickEventExit();}

            }
            );
        }
        if (pictureView!= null) {
            pictureView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {NBSActionInstrumentation.onClickEventEnter(view, this);
                    BeforePracticeActivity_.this.handleClick(view);
                NBSActionInstrumentation.onClickEventExit();}

            }
            );
        }
        // applyAutoSize calls startCountdown, so each layout change starts another countdown
        // thread.
        this.applyAutoSize();
    }

    private void loadHighWords() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // When the key is absent, highWords keeps its current value: false at first, or
            // whatever an earlier intent set.
            if (extras_.containsKey("highWords")) {
                highWords = extras_.getBoolean("highWords");
            }
        }
    }

    /**
     * Only highWords follows a replacement intent; groupid, chapterLast and missionLast are read
     * only in applyAutoSize.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadHighWords();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is reported first; the base handling then consumes back and shows the exit
        // dialog.
        NBSActionInstrumentation.onKeyDownAction(keyCode ,this.getClass().getName());
        return super.onKeyDown(keyCode, event);

    }
    @Override
    protected void onRestart(){
        // Begin and end markers bracket the base restart.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    protected void onResume(){
        // The resume markers bracket the base onResume.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    protected void onStart(){
        // Start is reported before the base call and its end marker after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop(){
        // Stop is only reported; no end marker follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
