/*
 * A WebViewActivity variant for banner pages. It launches with sharing on and the banner share
 * type, adds "share=1" to the shared link, and lets a long press on the page save the view as an
 * image once file permission is granted. Its lifecycle and key overrides wrap the parent's calls
 * with NBS instrumentation hooks and add no other behaviour.
 */
package com.evdanix.cet.view.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.evdanix.cet.application.PermissionHelper;
import com.evdanix.cet.fragment.forum.domain.ForumConstants;
import com.evdanix.cet.util.BitmapSaver;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

public class BannerActivityWebViewActivity extends WebViewActivity {
    /**
     * Set on the first onResume so the long-click listener is attached once per instance and not
     * again on every resume.
     */
    boolean longClickBound = false;

    public static void launchBanner(Context context, String url) {
        // The intent is built from the application context; FLAG_ACTIVITY_NEW_TASK is added when
        // the caller is not an Activity, because a non-activity context cannot start an activity
        // without a new task.
        Intent intent = new Intent(context.getApplicationContext(), BannerActivityWebViewActivity.class);
        intent.putExtra("wevViewUrl", url);
        intent.putExtra("isShare", true);
        intent.putExtra(ForumConstants.KEY_SHARE_TYPE, ForumConstants.SHARE_TYPE_BANNER);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has seeded shareUrlBuilder with the page URL, so only the
        // shared link changes: "…/a" becomes "…/a?share=1", and "…/a?x=2" becomes
        // "…/a?x=2&share=1". The loaded URL stays the same.
        super.appendQuery("share=1");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (!longClickBound) {
            longClickBound = true;
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    NBSActionInstrumentation.onLongClickEventEnter(v, this);
                    // Saving happens inside the permission callback, so nothing is saved when the
                    // permission is refused.
                    PermissionHelper.requestFilePermission(bGranted -> saveViewIfGranted(v, bGranted));
                    NBSActionInstrumentation.onLongClickEventExit();
                    // Returning false leaves the long press unconsumed, so the WebView's own
                    // long-press handling still runs.
                    return false;
                }

                private void saveViewIfGranted(View v, boolean bGranted) {
                    if (bGranted) BitmapSaver.saveView(getApplicationContext(), v, true);
                }
            });
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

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
}
