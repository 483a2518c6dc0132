/*
 * Binds MessageSettingActivity to the activity_messagesetting layout, routes its switch taps to
 * handleClick and surrounds lifecycle calls with NBS instrumentation. onCreate swaps in this
 * class's notifier, registers the activity on it, runs the superclass onCreate, swaps the earlier
 * notifier back and then sets the content view. The overridden setContentView fires onViewChanged,
 * which fills the back button, title and four switch fields and attaches one listener to each
 * clickable view. Each listener hands the tapped view to handleClick, which chooses the action by
 * view id.
 */
package com.evdanix.cet.activity.usercenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public final class MessageSettingActivity_ extends MessageSettingActivity implements HasViews, OnViewChangedListener {
    /**
     * This notifier is current only during the superclass onCreate, and each setContentView
     * overload fires it.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // Route view-change callbacks to this activity while the superclass is created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        // Must run while this class's notifier is current, because registration goes to whichever
        // notifier is current at that moment.
        registerViewListener(savedInstanceState);
        // The superclass onCreate runs before any layout exists, so the view fields are null for
        // its whole run.
        super.onCreate(savedInstanceState);
        // Restoring the earlier notifier leaves the shared current notifier as it was before this
        // onCreate.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content here triggers onViewChanged, so setupStatusBarStyle's reads of the
        // switch fields depend on this call having happened.
        setContentView(R.layout.activity_messagesetting);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Returns null for an id missing from the layout; onViewChanged's null checks handle that
        // case.
        return findViewById(viewId);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        // Adds this activity to whatever notifier is current when the call runs.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after the superclass has placed the content, so every lookup searches the new tree
        // and every field and listener is replaced.
        this.viewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Binds content passed as a View in the same way.
        this.viewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Binds content passed as a View in the same way.
        this.viewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id that is missing leaves its field null and its listener unset; the title never gets
        // a listener.
        this.backButton = (RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back);
        this.titleText = (TextView) hasViews.internalFindViewById(R.id.textview_action_title);
        this.luntanModuleSwitch = (ImageView) hasViews.internalFindViewById(R.id.iv_luntan_module);
        this.importantNotifySwitch = (ImageView) hasViews.internalFindViewById(R.id.iv_importantnotify);
        // The words-rank and word-notify switches are bound only in this class, matching the two
        // extra cases in MessageSettingActivity's handleClick.
        this.wordsRankSwitch = (ImageView) hasViews.internalFindViewById(R.id.iv_words_rank_switch);
        this.wordNotifySwitch = (ImageView) hasViews.internalFindViewById(R.id.word_notify_iv);
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each listener wraps handleClick in NBS enter and exit calls and passes the
                    // tapped view, whose id selects the action there.
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    MessageSettingActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (this.luntanModuleSwitch != null) {
            this.luntanModuleSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    MessageSettingActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (this.importantNotifySwitch != null) {
            this.importantNotifySwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    MessageSettingActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (this.wordsRankSwitch != null) {
            this.wordsRankSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    MessageSettingActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (this.wordNotifySwitch != null) {
            this.wordNotifySwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    MessageSettingActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Runs after every binding pass, not only the first.
        initWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is recorded first, and the superclass's result is returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart and resume place the superclass call between begin and end instrumentation
        // calls.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // activityStarted goes to the state monitor before the superclass call, and
        // activityStartEndIns after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported before the superclass call, with no end call afterward.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
