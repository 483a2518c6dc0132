/*
 * Subclass of VocabularyActivity that binds the list screen's views and clicks through an
 * AndroidAnnotations OnViewChangedNotifier. It also wraps lifecycle and key callbacks in NBS
 * instrumentation calls and offers an intent builder for starting the screen. In onCreate the
 * activity registers with its own notifier, and the setContentView that follows triggers
 * onViewChanged. That method looks up views, wires the back, right-title and search clicks, then
 * calls initWindow. IntentBuilder_ starts the screen for a result from whichever of a support
 * fragment, a framework fragment or the context is available.
 */
package com.evdanix.cet.activity.words.wordList.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.evdanix.cet.R;
import com.evdanix.cet.view.sidebar.SideBar;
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

public final class VocabularyActivity_
    extends VocabularyActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * All three setContentView overloads notify it, so views are rebound whenever the content view
     * is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beanMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(VocabularyActivity_.class.getName());
        // init_ must run while this notifier is the static current one, so that the static
        // registration attaches this activity to it; the old notifier is put back once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call binds the views through onViewChanged; fields such as listView stay null until
        // it runs.
        setContentView(R.layout.activity_vocabulary);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The notifier uses this to look up views through HasViews.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, VocabularyActivity_.class.getName());
        // Records the key code under this class name, then defers to the inherited handling and
        // returns its result.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(VocabularyActivity_.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(VocabularyActivity_.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(VocabularyActivity_.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(VocabularyActivity_.class.getName());
        super.onStop();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups run before any listener is attached, so the handlers below can use these fields.
        searchButton = ((Button) hasViews.internalFindViewById(R.id.cet_words_list_search_bt));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.textview_action_title));
        rightTitleText = ((TextView) hasViews.internalFindViewById(R.id.cet_action_bar_right_tv));
        redDot = ((View) hasViews.internalFindViewById(R.id.view_words_hongdian));
        listView = ((ListView) hasViews.internalFindViewById(R.id.cet_words_list_lv));
        sideBar = ((SideBar) hasViews.internalFindViewById(R.id.cet_words_list_sidebar));
        dialogText = ((TextView) hasViews.internalFindViewById(R.id.dialog));
        View view_img_action_back = hasViews.internalFindViewById(R.id.img_action_back);
        View view_text_action2_rigjht_layout = hasViews.internalFindViewById(R.id.text_action2_rigjht_layout);
        // Each listener is set only if its view exists in the layout, so a missing view drops that
        // action instead of crashing.
        if (view_img_action_back!= null) {
            view_img_action_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    VocabularyActivity_.this.closeActivity();
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        if (view_text_action2_rigjht_layout!= null) {
            view_text_action2_rigjht_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The right title action goes to showDownloadDialog, which either opens new
                    // words or shows the completion dialog.
                    VocabularyActivity_.this.showDownloadDialog();
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        if (searchButton != null) {
            searchButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Search does nothing until the presenter has set the list adapter.
                    VocabularyActivity_.this.openSearch();
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        restartText = ((TextView) dialogText);
        restartButtonText = ((TextView) dialogText);
        continueText = ((TextView) dialogText);
        // Called last, after all views are bound and all listeners are set.
        initWindow();
    }

    /**
     * Entry point for building an intent to this class; chain options on the builder, then start
     * it.
     */
    public static VocabularyActivity_.IntentBuilder_ intent(Context context) {
        return new VocabularyActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<VocabularyActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VocabularyActivity_.class);
        }

        /**
         * The launch target is chosen in order: support fragment, framework fragment, Activity
         * context, then plain context; only a fragment or an Activity gets the result back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped and the screen is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter is built on the context, whichever branch ran.
            return new PostActivityStarter(context);
        }

    }

}
