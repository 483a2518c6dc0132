/*
 * Extends MissionPagerActivity with view binding, thread dispatch and monitoring hooks. onCreate
 * swaps in this activity's notifier so init_ registers the activity as its listener, then sets the
 * layout. Each setContentView overload then notifies that listener, and onViewChanged looks up the
 * views into the parent's fields, wires the download button and calls initWindow. The download
 * overrides re-post the parent's methods: view updates go to the main thread, and saving the zip
 * runs on a background executor. The lifecycle and key overrides wrap the parent's calls with
 * tracing hooks.
 */
package com.evdanix.cet.activity.words.mission;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.cet.R;
import com.evdanix.cet.view.Myseekbar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import retrofit2.Response;

@SuppressWarnings("all")
public final class MissionPagerActivity_ extends MissionPagerActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> generatedInstances_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // The static notifier is swapped for this instance's one so that the registration made in
        // init_ lands on onViewChangedNotifier_. Restoring it after super.onCreate sends any later
        // registrations back to the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored, and the overridden setContentView
        // then fires onViewChanged, so the bound view fields stay null until this line has run.
        setContentView(R.layout.activity_missionpager);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type decides T, so a wrong id or view type fails
        // with a ClassCastException where the result is assigned, not inside this method.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the content is attached, so the findViewById lookups
        // in onViewChanged can see the new views.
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
    public void onViewChanged(HasViews provider) {
        // Binds the parent's view fields from the current content; an id missing from the layout
        // leaves its field null rather than failing here.
        bottomLayout = ((RelativeLayout) provider.internalFindViewById(R.id.text_action2_rigjht_layout));
        backLayout = ((RelativeLayout) provider.internalFindViewById(R.id.img_action_back));
        titleText = ((TextView) provider.internalFindViewById(R.id.textview_action_title));
        viewPager = ((ViewPager) provider.internalFindViewById(R.id.viewpager_words_mission));
        chapterText = ((TextView) provider.internalFindViewById(R.id.text_wprds_chapterindex));
        missionNameText = ((TextView) provider.internalFindViewById(R.id.text_learnp_nums));
        missionDescText = ((TextView) provider.internalFindViewById(R.id.text_start_nums));
        headerLayout = ((RelativeLayout) provider.internalFindViewById(R.id.relative_words_bg));
        progressBar = ((Myseekbar) provider.internalFindViewById(R.id.seekbar_mission));
        {
            View view = provider.internalFindViewById(R.id.img_words_download);
            // The download button is optional in the layout; without it no click handler is set
            // and startDownload cannot be triggered from this view.
            if (view
                    != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        MissionPagerActivity_.this.startDownload();
                        NBSActionInstrumentation.onClickEventExit();
                    }

                }
                        );
            }
        }
        // Called last, after every field is bound, so initWindow can rely on them.
        initWindow();
    }

    @Override
    void resetDownloadViews() {
        // Posts the parent's reset to the main thread with a 10000 ms delay, so the download views
        // are reset ten seconds after this call, not at once.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                MissionPagerActivity_.super.resetDownloadViews();
            }
        }, 10000);
    }

    @Override
    void updateDownloadProgress(final long totalBytes, final long soFarBytes) {
        // Posted to the main thread with a 1 ms delay, so a download worker can report progress
        // from its own thread; both byte counts are captured as finals for the runnable.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                MissionPagerActivity_.super.updateDownloadProgress(totalBytes, soFarBytes);
            }
        }, 1);
    }

    @Override
    void showDownloadingState() {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                MissionPagerActivity_.super.showDownloadingState();
            }
        }, 1);
    }

    @Override
    void showUnzipSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                MissionPagerActivity_.super.showUnzipSuccess();
            }
        }, 1);
    }

    @Override
    void saveZipFile(final Response<ResponseBody> response) {
        // Saving runs on the background executor with no delay and no serial key; any Throwable
        // from the parent's save is passed to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MissionPagerActivity_.super.saveZipFile(response);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only reports the key code before delegating, so the return value is the parent's
        // unchanged.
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
        // Reports the stop to the state monitor before the parent's stop; unlike onStart, there is
        // no matching end hook afterwards.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
