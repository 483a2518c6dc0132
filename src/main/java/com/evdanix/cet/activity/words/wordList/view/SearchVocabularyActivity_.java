/*
 * Subclass the search screen is launched as; it binds views and click handlers through an
 * AndroidAnnotations OnViewChangedNotifier and wraps lifecycle and key callbacks in NBS
 * instrumentation calls. onCreate registers this activity with its own notifier, then the
 * setContentView that follows fires it. onViewChanged then looks up the four views, wires cancel
 * and clear clicks, and finally calls initWindow and initSearch. Search setup therefore runs only
 * after the layout is set and the lookups are done.
 */
package com.evdanix.cet.activity.words.wordList.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.view.IconTextView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchVocabularyActivity_
    extends SearchVocabularyActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; all three setContentView overloads notify it, so views are bound
     * whichever overload is used.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beanMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(SearchVocabularyActivity_.class.getName());
        // The static current notifier is swapped for this one so the static registration in init_
        // attaches this activity to it; the old notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged; no view field is assigned before this line.
        setContentView(R.layout.cet_activity_srarch_words);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier look up views through HasViews when it calls onViewChanged on this
        // activity.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SearchVocabularyActivity_.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SearchVocabularyActivity_.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SearchVocabularyActivity_.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SearchVocabularyActivity_.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SearchVocabularyActivity_.class.getName());
        super.onStop();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        searchInput = ((AutoCompleteTextView) hasViews.internalFindViewById(R.id.cet_activity_search_words_actv));
        cancelText = ((TextView) hasViews.internalFindViewById(R.id.cet_activity_search_words_quxiao_tv));
        clearButton = ((IconTextView) hasViews.internalFindViewById(R.id.cet_activity_search_words_cleartext_itv));
        noDataText = ((TextView) hasViews.internalFindViewById(R.id.cet_activity_search_words_nodata_tv));
        // Each listener is attached only when its view exists in the layout, so a missing view
        // drops that action instead of crashing.
        if (cancelText != null) {
            cancelText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Cancel leaves the same way as the back key, returning 1312 so the list
                    // screen redraws.
                    SearchVocabularyActivity_.this.finishWithResult();
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        if (clearButton != null) {
            clearButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    SearchVocabularyActivity_.this.clearSearchText();
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        // initSearch runs last because it uses searchInput, noDataText and clearButton, which are
        // assigned above.
        initWindow();
        initSearch();
    }

}
