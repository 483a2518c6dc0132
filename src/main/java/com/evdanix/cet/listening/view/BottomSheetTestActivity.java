/*
 * Test screen that wires a custom bottom sheet, an animated arrow image and an overlay guide
 * around a hosted ListeningExerciseReportFragment. onCreate looks up the views, builds the sheet
 * behaviour from the sheet layout, binds the open button to toggle the sheet and the guide button
 * to showGuide, then adds the report fragment into the content container. showGuide builds a
 * highlight over the guide button with a top and a bottom layout; the two text buttons in the
 * bottom layout dismiss it. Each lifecycle override brackets the super call with NBS
 * instrumentation begin/end calls.
 */
package com.evdanix.cet.listening.view;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.cet.R;
import com.evdanix.cet.listening.exercise.view.ListeningExerciseReportFragment;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.cet.view.CetListenAnswerBottomSheetBehavior;
import com.evdanix.cet.view.guide.GuideBuilder;
import com.evdanix.cet.view.guide.GuideController;
import com.evdanix.cet.view.guide.GuideViewConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

public class BottomSheetTestActivity extends AppCompatActivity {

    Button openButton;
    View guideButton;
    ViewGroup bottomSheetLayout;
    CetListenAnswerBottomSheetBehavior bottomSheetBehavior;
    SimpleDraweeView nextPageArrow;
    ViewGroup contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns at the end of
        // this method, so the measured span covers all setup below.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_sheet_test);
        openButton = (Button) findViewById(R.id.open_btn);
        guideButton = findViewById(R.id.guide_btn);
        nextPageArrow = (SimpleDraweeView) findViewById(R.id.listen_answer_next_page_arrow_sdv);
        bottomSheetLayout = (ViewGroup) findViewById(R.id.bottom_sheet_ll);
        contentLayout = (ViewGroup) findViewById(R.id.content_vg);
        // The behaviour is taken from the sheet layout, so bottom_sheet_ll must be a view that
        // CetListenAnswerBottomSheetBehavior.from accepts.
        bottomSheetBehavior = CetListenAnswerBottomSheetBehavior.from(bottomSheetLayout);
        openButton.setOnClickListener(this::toggleBottomSheet);
        guideButton.setOnClickListener(this::onGuideClick);

        // Both callbacks are empty; state changes and slide offsets are ignored.
        bottomSheetBehavior.setBottomSheetCallback(new CetListenAnswerBottomSheetBehavior.BottomSheetCallback() {
            @Override public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override public void onSlide(View bottomSheet, float slideOffset) {

            }
        });

        // Loads the arrow drawable through Fresco with auto-play on, so an animated resource
        // starts running as soon as it is attached.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(DraweeUtils.resourceToUri(R.drawable.cet_listen_answer_next_page_arrow)).setAutoPlayAnimations(true).build();
        nextPageArrow.setController(controller);
        ListeningExerciseReportFragment fragment = new ListeningExerciseReportFragment();
        // The report fragment is placed into content_vg, which sits under the bottom sheet in the
        // same layout.
        getSupportFragmentManager().beginTransaction().add(R.id.content_vg, fragment).show(fragment).commit();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Maps the current sheet state to a new one: 5 becomes 4, 4 becomes 5 and 3 becomes 5; any
     * other state is left as is, so a click during other states does nothing.
     */
    private void toggleBottomSheet(View v) {
        if (bottomSheetBehavior.getState() == 5) {
            bottomSheetBehavior.setState(4);
        } else if (bottomSheetBehavior.getState() == 4) {
            bottomSheetBehavior.setState(5);
        } else if (bottomSheetBehavior.getState() == 3){
            bottomSheetBehavior.setState(5);
        }
    }

    private void onGuideClick(View v) {
        showGuide();
    }

    public void showGuide() {
        // Highlight style 2 with a drawable, alpha 0x99 for the dim layer, no overlay on the
        // target and outside touches disabled, all anchored on the guide button.
        GuideBuilder guideBuilder = new GuideBuilder()
                .setHighlightStyle(2)
                .setHighlightDrawable(R.drawable.cet_listen_question_guide_highlight_png)
                .setAlpha(0x99)
                .setOverlayTarget(false)
                .setOutsideTouchable(false)
                .setTargetView(guideButton);

        GuideViewConfig topViewConfiguration = new GuideViewConfig();
        topViewConfiguration.setLayoutId(R.layout.cet_listen_question_guide_top);
        topViewConfiguration.setAnchor(GuideViewConfig.ANCHOR_TOP);
        // Both components use a 32 offset from the target: the top one above it, the bottom one
        // below it.
        topViewConfiguration.setOffset(32);

        GuideViewConfig bottomViewConfiguration = new GuideViewConfig();
        bottomViewConfiguration.setLayoutId(R.layout.cet_listen_question_guide_bottom);
        bottomViewConfiguration.setAnchor(GuideViewConfig.ANCHOR_BOTTOM);
        bottomViewConfiguration.setOffset(32);

        guideBuilder.addComponent(topViewConfiguration);
        guideBuilder.addComponent(bottomViewConfiguration);
        // The controller is created and shown before the click listeners are set; the buttons are
        // then looked up in the view returned by the bottom component's getView.
        GuideController guideController = guideBuilder.create();
        guideController.show(this);

        bottomViewConfiguration.getView(LayoutInflater.from(this)).findViewById(R.id.cet_listen_question_guide_not_remind_tv)
                .setOnClickListener(v -> onNotRemindClick(guideController, v));
        bottomViewConfiguration.getView(LayoutInflater.from(this)).findViewById(R.id.cet_listen_question_guide_i_know_tv)
                .setOnClickListener(v -> onKnowClick(guideController, v));
    }

    /**
     * Logs a marker and dismisses; the same as onKnowClick apart from the log text.
     */
    private static void onNotRemindClick(GuideController guideController, View v) {
        Log.e("DebugUser", "not_remind");
        guideController.dismiss();
    }

    private static void onKnowClick(GuideController guideController, View v) {
        Log.e("DebugUser", "i_know");
        guideController.dismiss();
    }

    public void ob(View view) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to instrumentation, then keeps the default key handling and its
        // return value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin/end calls bracket super.onRestart so instrumentation times only the framework
        // work.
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
        // onStart and onStop report to the application state monitor before calling super; only
        // onStart sends an end marker afterwards.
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
