/*
 * Hosts LearnRecordFragment under an action bar with a back button and a fixed title. On
 * recreation it reuses the fragment the fragment manager restored, found by its class-name tag;
 * otherwise it adds a new one with empty arguments. The lifecycle overrides only wrap the
 * superclass calls with NBS instrumentation that reports the class name.
 */
package com.evdanix.cet.fragment.forum;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdanix.ai_class.ui.learningrecord.view.LearnRecordFragment;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.LchiBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

public class LearnRecordActivity extends LchiBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_learn_record);
        // The back button finishes the activity through onBackClick.
        findViewById(R.id.cet_action_bar_back_btn_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LearnRecordActivity.this.onBackClick(view);
            }
        });
        TextView titleView = (TextView) findViewById(R.id.cet_action_bar_title_tv);
        titleView.setText(R.string.cet_course_learn_record);
        titleView.setTypeface(Typeface.DEFAULT);
        LearnRecordFragment fragment = null;
        // After recreation the fragment manager has already restored the fragment into the
        // container, so adding another would stack a second copy; the lookup uses the same tag as
        // the add below.
        if (savedInstanceState != null) {
            Fragment localFragment = getSupportFragmentManager().findFragmentByTag(LearnRecordFragment.class.getName());
            if (localFragment != null && (localFragment instanceof LearnRecordFragment)) {
                fragment = (LearnRecordFragment) localFragment;
            }
        }
        // Reached on first creation, or when no LearnRecordFragment carries the tag.
        if (fragment == null) {
            Bundle args = new Bundle();
            fragment = new LearnRecordFragment();
            fragment.setArguments(args);
            // The tag given here is what the lookup above searches for, so the two must stay the
            // same string.
            getSupportFragmentManager().beginTransaction().add(R.id.learn_fragment_layout, fragment, LearnRecordFragment.class.getName()).commit();
        }
        // Reports the end of onCreate to the instrumentation after the fragment transaction is
        // committed.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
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
}
