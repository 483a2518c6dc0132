/*
 * Concrete activity that binds WordDetailActivity's view fields from activity_word_detail through
 * AndroidAnnotations' OnViewChangedNotifier, and wraps lifecycle and input callbacks in NBS
 * instrumentation calls. In onCreate, tracing starts and this instance's notifier is made current
 * so that inject can register the activity as its listener. The base onCreate then runs and the
 * earlier notifier is restored. After that the layout is set. Every setContentView overload fires
 * notifyViewChanged, which reaches onViewChanged; that method looks up the views, wires the back
 * button and calls initWindow.
 */
package com.evdanix.cet.activity.words.wordList.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WordDetailActivity_
    extends WordDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity's view-change listeners; inject registers the activity itself here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> objectCache_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // replaceNotifier makes this notifier current and returns the old one. The static
        // registration in inject therefore lands on this activity's notifier, and restoring the
        // old one afterwards stops later registrations from attaching here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so the view fields are still null while the base onCreate
        // executes.
        setContentView(R.layout.activity_word_detail);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives onViewChanged view lookup through HasViews; an id that is not in the layout yields
        // null.
        return findViewById(id);
    }

    private void inject(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after inflation so the lookups find the new views. Each call rebinds the
        // fields and runs initWindow again.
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

    /**
     * All four fields are assigned before initWindow is called; the back listener is attached
     * only when the layout contains that view.
     */
    @Override
    public void onViewChanged(HasViews view) {
        this.viewPager = ((ViewPager) view.internalFindViewById(R.id.viewpager_words_details));
        this.backButton = ((RelativeLayout) view.internalFindViewById(R.id.img_action_back));
        this.titleView = ((TextView) view.internalFindViewById(R.id.textview_action_title));
        this.rightLayout = ((RelativeLayout) view.internalFindViewById(R.id.text_action2_rigjht_layout));
        if (this.backButton!= null) {
            this.backButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The click goes to onBackClick between the instrumentation enter and exit
                    // markers.
                    WordDetailActivity_.this.onBackClick();
                NBSActionInstrumentation.onClickEventExit();}

            }
            );
        }
        // Runs on every layout change, not once per activity.
        this.initWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code, then defers to the normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode ,this.getClass().getName());
        return super.onKeyDown(keyCode, event);

    }
    @Override
    protected void onRestart(){
        // Begin and end markers bracket the base restart so its duration is measured.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    protected void onResume(){
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    protected void onStart(){
        // Start is reported before the base call; the end marker follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop(){
        // Stop is only reported; there is no end marker.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
