/*
 * Extends MainActivity to bind its tab-bar views and to report lifecycle and key events to the NBS
 * instrumentation. During onCreate a private OnViewChangedNotifier is made the current notifier,
 * so this activity registers itself as its listener. Once the layout is set, each setContentView
 * override fires that notifier, which calls onViewChanged to look up the views and then
 * initWindow. The nested IntentBuilder builds intents that open this class.
 */
package com.evdanix.cet.activity.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.app.ActivityCompat;

import com.evdanix.cet.R;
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

public final class MainActivity_ extends MainActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap();

    /**
     * Lets the notifier look views up by id; the result type is inferred from the assignment
     * target in onViewChanged, and the cast there fails if the layout holds another view type for
     * that id.
     */
    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    /**
     * Registers with whichever notifier is current, so it must run while helper is installed in
     * onCreate.
     */
    private void initInjections(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        // The previous notifier is kept so the global one can be restored as soon as
        // super.onCreate returns.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.helper);
        initInjections(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
        // The view fields stay null through super.onCreate; this call is what triggers
        // onViewChanged to fill them.
        setContentView(R.layout.activity_main);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Every layout change rebinds all view fields and reruns initWindow, through this and the
        // two overloads below.
        this.helper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.helper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.helper.notifyViewChanged((HasViews) this);
    }

    public static IntentBuilder intentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews sourceView) {
        // A lookup returns null for an id missing from the current layout, leaving that field
        // null; initWindow runs last so it sees all eight bindings.
        this.fragmentContainer = (FrameLayout) sourceView.internalFindViewById(R.id.framelayout_main_modle);
        this.tabGroup = (RadioGroup) sourceView.internalFindViewById(R.id.radiogroup_main_modle);
        this.homeTab = (RadioButton) sourceView.internalFindViewById(R.id.cet_main_tab_home_rb);
        this.classTab = (RadioButton) sourceView.internalFindViewById(R.id.cet_main_tab_class_rb);
        this.forumTab = (RadioButton) sourceView.internalFindViewById(R.id.cet_main_tab_forum_rb);
        this.userCenterTab = (RadioButton) sourceView.internalFindViewById(R.id.cet_main_tab_user_center_rb);
        this.redDot = (ImageView) sourceView.internalFindViewById(R.id.reddot_home);
        this.redDotBadge = (ImageView) sourceView.internalFindViewById(R.id.cet_home_class_red_dot_iv);
        initWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only records the key code; handling and the return value come unchanged from super.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end calls bracket super, so the recorded span covers the parent's restart
        // work; onResume and onStart follow the same pattern.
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder(Context context) {
            super(context, MainActivity_.class);
        }

        // Starts through the support fragment, the framework fragment, the activity or the plain context, in that order
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            androidx.fragment.app.Fragment fragmentSupport = this.fragmentSupport;
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                Fragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    // A plain context cannot deliver a result, so the request code is dropped here
                    // and only the options are passed.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
