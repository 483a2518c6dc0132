/*
 * Extends EditinfoActivity with view binding, click wiring and NBS performance instrumentation for
 * a screen of user profile rows: username, avatar, birthday, sex, area and school. onCreate makes
 * this class's OnViewChangedNotifier current, registers the activity on it, runs the superclass
 * onCreate, restores the previous notifier and only then inflates activity_edit_new. The inflation
 * goes through an overridden setContentView that fires the notifier. onViewChanged then fills the
 * superclass's view fields and routes every clickable row to the shared handleClick. Each
 * lifecycle override wraps its superclass call in instrumentation calls keyed by the class name.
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

public final class EditinfoActivity_ extends EditinfoActivity implements HasViews, OnViewChangedListener {
    /**
     * This notifier is current only while the superclass onCreate runs, and every setContentView
     * overload fires it to rebind the views.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts first and pairs with activityCreateEndIns at the end, so the superclass
        // onCreate and the layout inflation both fall between the two calls.
        NBSTraceEngine.startTracing(getClass().getName());
        // Route view-change callbacks to this activity while the superclass is created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        // Registration goes to whichever notifier is current, so it must sit between the two
        // replaceNotifier calls. If it were moved after the restore, the activity would register
        // on the earlier notifier and not hear its own.
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the earlier notifier back leaves the shared current notifier as it was before
        // this onCreate.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is inflated after the superclass onCreate returns, so the superclass's view
        // fields are still null during its onCreate. This call reaches onViewChanged through the
        // overridden setContentView.
        setContentView(R.layout.activity_edit_new);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Lets onViewChanged look views up through the HasViews interface. findViewById returns
        // null for an id that is not in the current layout, and the null checks in onViewChanged
        // rely on that.
        return findViewById(viewId);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        // Adds this activity as a listener on the notifier that is current at the moment of the
        // call.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification fires after the superclass has set the content, so the lookups in
        // onViewChanged search the new view tree. Each call rebinds every field and replaces every
        // click listener.
        this.viewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Notifies the same way as the layout-id overload, so content supplied as a View object is
        // bound identically.
        this.viewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Notifies the same way as the other overloads.
        this.viewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills the superclass fields from the current layout. An id that is missing leaves its
        // field null, and the matching listener below is then skipped.
        this.titleView = (TextView) hasViews.internalFindViewById(R.id.textview_action_title);
        this.usernameLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_username);
        this.avatarView = (SimpleDraweeView) hasViews.internalFindViewById(R.id.sdv_user_iamge);
        this.avatarLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_photo);
        this.birthdayLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_birthday);
        this.sexLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_sex);
        this.areaLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_areo);
        this.vipContactView = (TextView) hasViews.internalFindViewById(R.id.tv_account);
        this.contactView = (TextView) hasViews.internalFindViewById(R.id.tv_account_notvip);
        this.usernameView = (TextView) hasViews.internalFindViewById(R.id.tv_usename_detail);
        this.birthdayView = (TextView) hasViews.internalFindViewById(R.id.tv_birthday_detail);
        this.sexView = (TextView) hasViews.internalFindViewById(R.id.tv_sex_detail);
        this.addressView = (TextView) hasViews.internalFindViewById(R.id.tv_areo_detail);
        this.schoolView = (TextView) hasViews.internalFindViewById(R.id.tv_school_detail);
        this.vipIconView = (ImageView) hasViews.internalFindViewById(R.id.iv_isvip);
        this.mobileView = (TextView) hasViews.internalFindViewById(R.id.tv_phone);
        this.schoolLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_ticket);
        this.examCardView = (TextView) hasViews.internalFindViewById(R.id.tv_ticket_detail);
        this.recommendationLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_Recommendation);
        this.loadingView = hasViews.internalFindViewById(R.id.line_divider);
        // The back icon and rl_school are not stored in fields here; they are looked up only so
        // listeners can be attached to them.
        View view_img_action_back = hasViews.internalFindViewById(R.id.img_action_back);
        View view_rl_school = hasViews.internalFindViewById(R.id.rl_school);
        if (view_img_action_back != null) {
            view_img_action_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every listener brackets handleClick with NBS enter and exit calls and passes
                    // it the clicked view unchanged.
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    EditinfoActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (this.usernameLayout != null) {
            this.usernameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    EditinfoActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (this.birthdayLayout != null) {
            this.birthdayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    EditinfoActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (this.sexLayout != null) {
            this.sexLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    EditinfoActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (this.areaLayout != null) {
            this.areaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    EditinfoActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (view_rl_school != null) {
            view_rl_school.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    EditinfoActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // schoolLayout holds rl_ticket, so this row and the rl_school row above both reach
        // handleClick, each with its own view.
        if (this.schoolLayout != null) {
            this.schoolLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    EditinfoActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (this.recommendationLayout != null) {
            this.recommendationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    EditinfoActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Runs after the views and listeners are in place, on every notification, not only the
        // first.
        initWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code and then returns the superclass's result unchanged, so key handling
        // itself is not altered.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart, resume and start each report a begin or state change before the superclass call
        // and an end after it, so the superclass work falls between them.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // onStop reports the stop before the superclass call and has no matching end call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
