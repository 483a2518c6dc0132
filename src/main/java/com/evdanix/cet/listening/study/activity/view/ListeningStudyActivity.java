/*
 * Hosts the listening study screen: an outer pager, a word bottom sheet, and back and share
 * buttons. Page 0 of the pager holds the top-level study fragment, and page 1 is looked up as the
 * exercise report fragment. Fragments call back through ListeningStudyHost to switch pages and to
 * lock or unlock swiping through the pager's donotInterceptAllEvent flag, which is saved across
 * recreation. As SelectWordDialogView it shows and closes words in the bottom sheet, and the back
 * key closes that sheet before the screen itself. The paper bundle from the launching intent goes
 * to the pager adapter.
 */
package com.evdanix.cet.listening.study.activity.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.LchiBaseActivity;
import com.evdanix.cet.entity.CommandShareInfo;
import com.evdanix.cet.event.TimestampHolder;
import com.evdanix.cet.listening.exercise.view.ListeningExerciseReportFragment;
import com.evdanix.cet.listening.study.model.StudyRepositoryImpl;
import com.evdanix.cet.listening.view.ListeningTipsSimpleDraweeView;
import com.evdanix.cet.listening.view.word_dialog.view.SelectWordBottomDialog;
import com.evdanix.cet.listening.view.word_dialog.view.SelectWordDialogView;
import com.evdanix.cet.listening.view.word_dialog.view.SelectWordListener;
import com.evdanix.cet.util.DensityUtils;
import com.evdanix.cet.util.share.ShareInfoLoader;
import com.evdanix.cet.util.share.ShareInfoRequest;
import com.evdanix.cet.util.share.command.dialog.ShareDialog;
import com.evdanix.cet.view.CetListenAnswerBottomSheetBehavior;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.library.duia_utils.FragmentUtils;
import com.evdanix.library.duia_utils.SharedPrefUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述 听力练习的Activity
 */

public class ListeningStudyActivity extends LchiBaseActivity implements ListeningStudyHost, SelectWordDialogView{

    ListeningStudyActivityViewPager2 viewPager;
    CetListenAnswerBottomSheetBehavior bottomSheetBehavior;
    SelectWordBottomDialog wordBottomDialog;
    boolean pitchOnListenListTab = false;

    View backButtonLayout;
    TextView titleView;
    View shareButtonLayout;
    Bundle paperBundle;

    /**
     * Opens the screen without preselecting the listen-list tab.
     */
    public static void start(Context context, Bundle bundle) {
        start(context, bundle, false);
    }

    /**
     * Each launch first sets the guide-can-try-show preference to true and clears
     * ListeningTipsSimpleDraweeView.hiddenViewIds. A context that is not an Activity has no task
     * to join, so FLAG_ACTIVITY_NEW_TASK is added for it, and startActivity needs that flag.
     */
    public static void start(Context context, Bundle bundle, boolean pitchOnListenListTab) {
        SharedPrefUtil.putBoolean(context.getApplicationContext(), "listening_exercise_guide_can_try_show", true);

        ListeningTipsSimpleDraweeView.hiddenViewIds.clear();

        Intent intent = new Intent(context, ListeningStudyActivity.class);
        intent.putExtra("bundleKey", bundle);
        intent.putExtra("pitchOnListenListTab", pitchOnListenListTab);
        if(!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cet_activity_listening_study);
        backButtonLayout = findViewById(R.id.cet_action_bar_back_btn_layout);
        titleView = findViewById(R.id.cet_action_bar_title_tv);
        shareButtonLayout = findViewById(R.id.cet_action_bar_right_icon_btn_layout);
        this.viewPager = (ListeningStudyActivityViewPager2) this.findViewById(R.id.listening_activity_viewpager);
        this.wordBottomDialog = this.findViewById(R.id.select_word_bottom_sheet_vg);
        ViewGroup.LayoutParams layoutParams = wordBottomDialog.getLayoutParams();
        //bottom dialog的高度为屏幕高度的50%+13dp，最少190dp
        int height = (int) (DensityUtils.dip2px(this.getApplicationContext(), 13.0F)
                + 0.5 * DensityUtils.getScreenHeight(this.getApplicationContext()));
        // Example: a 1920 px screen at 3x density gives 39 + 960 = 999 px, which is above the 570
        // px floor, so 999 is used. The 190 dp floor only applies on screens shorter than about
        // (190 − 13) × 2 = 354 dp.
        layoutParams.height = height < DensityUtils.dip2px(this.getApplicationContext(), 190.0F) ? DensityUtils.dip2px(this.getApplicationContext(), 190.0F) : height;
        wordBottomDialog.setLayoutParams(layoutParams);
        // All opening and closing of the word sheet in this class goes through this behavior.
        this.bottomSheetBehavior = CetListenAnswerBottomSheetBehavior.from(wordBottomDialog);
        wordBottomDialog.setSelectWordBottomDialogView(this);


        // On first creation the pager starts locked. After recreation the saved flag restores
        // whichever lock state it had.
        if (savedInstanceState == null || !savedInstanceState.containsKey("viewpager_intercept_all_event")) {
            // 默认不让viewpager拦截触摸事件
            viewPager.setDonotInterceptAllEvent(true);
        } else {
            viewPager.setDonotInterceptAllEvent(savedInstanceState.getBoolean("viewpager_intercept_all_event"));
        }

        SimpleDraweeView shareIconView = this.findViewById(R.id.cet_action_bar_right_icon_sdv);

        initBackButton();
        shareIconView.setImageResource(R.drawable.cet_action_bar_share_icon);
        initShareButton();

        Intent intent = getIntent();
        // The tab preselection applies only on first launch; after recreation it is forced to
        // false, so the intent extra is not applied again.
        if (savedInstanceState != null) {
            pitchOnListenListTab = false;
        } else {
            pitchOnListenListTab = intent.getBooleanExtra("pitchOnListenListTab", false);
        }
        // Requires a non-null bundle under bundleKey. paperTitle falls back to the default
        // listening title string.
        paperBundle = intent.getBundleExtra("bundleKey");
        String paperTitle = paperBundle.getString("paperTitle", this.getString(R.string.listen_title));
        this.titleView.setText(paperTitle);

        this.viewPager.setAdapter(new ListeningStudyViewPagerAdapter2(getSupportFragmentManager(), paperBundle, pitchOnListenListTab));

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the lock flag under the key that onCreate reads back.
        outState.putBoolean("viewpager_intercept_all_event", viewPager.getDonotInterceptAllEvent());
        super.onSaveInstanceState(outState);
    }

    public void initBackButton() {
        backButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ListeningStudyActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The click listener is removed while a share-info request is in flight. It is put back on
     * both success and failure, so taps can't queue extra requests and the button works again
     * afterwards.
     */
    public void initShareButton() {

        shareButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                shareButtonLayout.setOnClickListener(null);

                shareHelper.requestShareInfo(AppTypeHelper.INSTANCE.getAPP_TYPE(), 22, new OnHttpResponseListenner() {
                    @Override
                    public void onFailure(Object o, Throwable throwable) {
                        handleShareInfoFailure((CommandShareInfo) o, throwable);
                    }

                    @Override
                    public void onSuccsess(Object o) {
                        handleShareInfo((CommandShareInfo) o);
                    }

                    public void handleShareInfo(CommandShareInfo shareInfo) {
                        ShareDialog dialog = new ShareDialog();
                        dialog.show(getApplicationContext(), shareInfo);
                        initShareButton();
                    }

                    public void handleShareInfoFailure(CommandShareInfo shareInfo, Throwable throwable) {
                        initShareButton();
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    ShareInfoLoader shareHelper = new ShareInfoRequest();

    @Override
    public void applyAutoSize() {

        Fragment first = FragmentUtils.findViewPagerFragment(getSupportFragmentManager(), viewPager, 0);
        if (first instanceof ListeningStudyTopLevelFragment) {
            ((ListeningStudyTopLevelFragment) first).playNextArticle();
        }
    }

    /**
     * Returns to page 0 and locks the outer pager. If the page-0 fragment exists and is the
     * top-level study fragment, it also calls unlockPager on it; a null lookup fails the
     * instanceof check and is skipped.
     */
    @Override
    public void onStudyTabSelected() {
        viewPager.setCurrentItem(0);
        viewPager.setDonotInterceptAllEvent(true);
        Fragment topLevel = FragmentUtils.findViewPagerFragment(getSupportFragmentManager(), viewPager, 0);
        if (topLevel instanceof ListeningStudyTopLevelFragment) {
            ((ListeningStudyTopLevelFragment) topLevel).unlockPager();
        }
    }

    @Override
    public void savePaperId(long paperId) {
        Log.d(ListeningStudyActivity.class.getSimpleName(), "练习从未完成到完成了，可以左滑至小节页面了");
        viewPager.setDonotInterceptAllEvent(false);
        new StudyRepositoryImpl().incrementTodayStudyCount(getApplicationContext());

        TimestampHolder holder = new TimestampHolder();
        holder.timestamp = paperId;
        EventBus.getDefault().post(holder);
    }

    @Override
    public void onArticleSwitching() {
        onExerciseStarted();
    }

    /**
     * Both this and onArticleSwitching set the flag to true and never to false. Only savePaperId
     * and a restored saved state unlock the pager.
     */
    @Override
    public void onExerciseStarted() {
        // Locks the outer pager so swipes stay inside the exercise. Switching the article locks
        // it the same way.
        viewPager.setDonotInterceptAllEvent(true);
    }

    @Override
    public Fragment getStudyFragment() {
        // Returns null when page 1 has no fragment yet, and also when it holds a fragment of
        // another type.
        Fragment second = FragmentUtils.findViewPagerFragment(getSupportFragmentManager(), viewPager, 1);
        if (second instanceof ListeningExerciseReportFragment) {
            return  second;
        } else {
            return null;
        }
    }

    @Override
    public void resetPaper() {
        // resetPaper goes to page 0 and onStudyReset goes to page 1. Neither one changes the lock
        // flag.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onStudyReset() {
        viewPager.setCurrentItem(1);
    }

    @Override
    public CetListenAnswerBottomSheetBehavior getAnswerBottomSheet() {
        return bottomSheetBehavior;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While the sheet is in any state other than 5, back moves it to 5 and consumes
                // the key. Only when the sheet is already at 5, or absent, does the activity
                // handle back as usual.
                if (bottomSheetBehavior != null && bottomSheetBehavior.getState() != 5) {
                    bottomSheetBehavior.setState(5);
                    return true;
                }
                break;

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show(String word, SelectWordListener.DismissListener dismissListener) {
        // Each call replaces the sheet callback, so only the latest dismissListener is told when
        // the sheet reaches state 5. State 4 is the one used to open it.
        bottomSheetBehavior.setBottomSheetCallback(new CetListenAnswerBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if(newState == 5){
                    if(dismissListener != null){
                        dismissListener.onDismiss();
                    }
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
        wordBottomDialog.loadWord(word);
        bottomSheetBehavior.setState(4);
    }

    @Override
    public void close() {
        // Uses the same closing rule as the back key, but nothing is reported back to the caller.
        if (bottomSheetBehavior != null && bottomSheetBehavior.getState() != 5) {
            bottomSheetBehavior.setState(5);
        }
    }

    @Override
    public int getDialogHeight() {
        return bottomSheetBehavior.getState();
    }

    @Override
    protected void onRestart() {
        // NBS tracing hooks wrap each lifecycle call. onStart and onStop also report the activity
        // to the NBS application state monitor.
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
