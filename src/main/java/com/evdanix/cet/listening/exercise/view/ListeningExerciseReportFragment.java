/*
 * Shows the study report after an exercise: user name, avatar and VIP badge, counts, study time
 * and correct rate. The report id arrives as a sticky TimestampHolder on the default EventBus.
 * onEvent stores it in upid and asks ListeningExerciseReportPresenter to load it, and the
 * presenter answers through the ExerciseReportView methods. upid is saved with the instance state
 * and reloaded in onActivityCreated, so a recreated fragment fetches its report without a new
 * event.
 */
package com.evdanix.cet.listening.exercise.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.TimeUtils;
import com.evdanix.cet.R;
import com.evdanix.cet.event.TimestampHolder;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.listening.exercise.presenter.ListeningExerciseReportPresenter;
import com.evdanix.cet.listening.study.activity.view.ListeningStudyHost;
import com.evdanix.cet.loadding.LoadingLayout;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.cet.util.ThreadSafeDateFormats;
import com.evdanix.cet.util.TypefaceManager;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListeningExerciseReportFragment extends BaseFragment implements ExerciseReportView {
    /**
     * Bundle key for upid, written in onSaveInstanceState and read in onCreateView.
     */
    private static String upidKey = "BUNDLE_KEY_UPID";

    private TextView studyUseTimeTv, sentenceNumTv, topicNumTv, correctRateTv;
    private View rootView;
    private TextView reviewOriginalTextTv, continueStudyTv;
    private TextView userNameTv;
    private SimpleDraweeView userHeaderSdv;
    private ImageView userVipIv;
    private LoadingLayout loadingLayout;
    private NestedScrollView contentScrollView;
    private TextView completeNumTv;

    private ListeningExerciseReportPresenter presenter;
    /**
     * A value of 0 means no report was requested yet, and onActivityCreated skips loading while it
     * is 0.
     */
    private long upid = 0L;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("ListeningExerciseItemFragment", "ListeningExerciseReportFragment setUserVisibleHint " + isVisibleToUser);
        // Only the switch to visible acts; hiding the page does nothing beyond logging.
        if (!isVisibleToUser) {
            return;
        }
        // Posted every time the page becomes visible; onExerciseStarted runs only when the
        // activity is a ListeningStudyHost.
        EventBus.getDefault().post(new ReportRefreshEvent());
        FragmentActivity activity = getActivity();
        if (activity instanceof ListeningStudyHost) {
            ((ListeningStudyHost) activity).onExerciseStarted();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before registering. A pending sticky TimestampHolder is
        // delivered during register, and onEvent ignores it while the presenter is null. The
        // registration lasts until onDestroy, so a view the pager builds anew does not register
        // again.
        presenter = new ListeningExerciseReportPresenter(this);
        // initViews needs the views from onCreateView, and its retry listener calls the presenter,
        // so it runs after the presenter is created.
        initViews();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Restores a report after recreation; while upid is still 0 the fragment waits for the
        // sticky event instead.
        if (upid != 0L) {
            presenter.loadReport(upid);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.evdanix.cet.listening.exercise.view.ListeningExerciseReportFragment", container);
        // Read here, before onActivityCreated, so the reload check there sees the saved id.
        if (savedInstanceState != null) {
            upid = savedInstanceState.getLong(upidKey, 0L);
        }
        rootView = inflater.inflate(R.layout.cet_fragment_listening_exercise_report, container, false);
        completeNumTv = (TextView) rootView.findViewById(R.id.listen_exercise_complete_num_tv);
        studyUseTimeTv = (TextView) rootView.findViewById(R.id.cet_listen_report_study_use_time_tv);
        sentenceNumTv = (TextView) rootView.findViewById(R.id.cet_listen_report_sentence_num_tv);
        topicNumTv = (TextView) rootView.findViewById(R.id.cet_listen_report_topic_num_tv);
        correctRateTv = (TextView) rootView.findViewById(R.id.cet_listen_report_correct_rate_tv);
        reviewOriginalTextTv = (TextView) rootView.findViewById(R.id.cet_listen_report_review_original_text_tv);
        continueStudyTv = (TextView) rootView.findViewById(R.id.cet_listen_report_continue_study_tv);
        userNameTv = (TextView) rootView.findViewById(R.id.cet_listen_report_user_name_tv);
        userHeaderSdv = (SimpleDraweeView) rootView.findViewById(R.id.cet_listen_report_user_header_sdv);
        userVipIv = (ImageView) rootView.findViewById(R.id.cet_listen_report_user_vip_iv);
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.cet_listen_report_loading_v);
        contentScrollView = (NestedScrollView) rootView.findViewById(R.id.cet_listen_report_content_nsv);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.evdanix.cet.listening.exercise.view.ListeningExerciseReportFragment");
        return rootView;
    }

    /**
     * Gives the five number views the condensed bold typeface, then fills the user header and
     * wires the buttons.
     */
    private void initViews() {
        completeNumTv.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
        studyUseTimeTv.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
        sentenceNumTv.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
        topicNumTv.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
        correctRateTv.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
        bindUserInfo();
        bindClickListeners();
    }

    private void onReviewOriginalTextClick(View view) {
        openOriginalTextPage();
    }

    private void bindClickListeners() {
        reviewOriginalTextTv.setOnClickListener((view) -> onReviewOriginalTextClick(view));

        continueStudyTv.setOnClickListener((view) -> onContinueStudyClick(view));

        // A tap on the loading layout reloads whatever report id upid currently holds.
        loadingLayout.setOnClickListener((view) -> onRetryClick(view));
    }

    private void onContinueStudyClick(View view) {
        continueStudy();
    }

    private void onRetryClick(View view) {
        presenter.loadReport(upid);
    }

    /**
     * Both report buttons hand navigation to the host activity and do nothing when it is not a
     * ListeningStudyHost.
     */
    private void openOriginalTextPage() {
        if (activity instanceof ListeningStudyHost) {
            ((ListeningStudyHost) activity).onStudyTabSelected();
        }
    }

    private void continueStudy() {
        if (activity instanceof ListeningStudyHost) {
            ((ListeningStudyHost) activity).applyAutoSize();
        }
    }

    @Override
    public void showCompleteNum(int num) {
        // Negative counts display as 0, so -3 shows "0". Sentence and topic counts use the same
        // clamp.
        if (num <= 0) {
            num = 0;
        }
        completeNumTv.setText(String.valueOf(num));
    }

    public void bindUserInfo() {
        // Reads the logged-in user's picture URL and name from LoginUserInfoHelper on each call;
        // GONE keeps the hidden VIP badge from taking space.
        userHeaderSdv.setImageURI(DraweeUtils.parseUri(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl()));
        userNameTv.setText(LoginUserInfoHelper.getInstance().getUserInfo().getUsername());
        boolean isUserVip = UserHelper.INSTANCE.getUSER_IS_SKUVIP();
        userVipIv.setVisibility(isUserVip ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showStudyUseTime(long totalUseTime) {
        // The millisecond total is formatted with the pattern from
        // ThreadSafeDateFormats.getTimeFormat().
        studyUseTimeTv.setText(TimeUtils.millis2String(totalUseTime, ThreadSafeDateFormats.getTimeFormat()));
    }

    @Override
    public void showSentenceNum(int sentenceNum) {
        if (sentenceNum <= 0) {
            sentenceNum = 0;
        }
        sentenceNumTv.setText(String.valueOf(sentenceNum));
    }

    @Override
    public void showTopicNum(int topicNum) {
        if (topicNum <= 0) {
            topicNum = 0;
        }
        topicNumTv.setText(String.valueOf(topicNum));
    }

    @Override
    public void showCorrectRate(int correctRate) {
        // The rate is inserted into the listen_correct_rate_format resource as given, without
        // clamping.
        correctRateTv.setText(getString(R.string.listen_correct_rate_format, correctRate));
    }

    @Override
    public void showLoadingState() {
        contentScrollView.setVisibility(View.GONE);
        loadingLayout.removeLoadingView();
        loadingLayout.showNoNetwork();
    }

    @Override
    public void hideLoadingState() {
        loadingLayout.showLoadingIndicator();
    }

    /**
     * The empty, error and content states each drop the loading view first. Empty and error hide
     * the report and show their own view, while content shows the report and removes any exception
     * view.
     */
    @Override
    public void showEmptyState() {
        contentScrollView.setVisibility(View.GONE);
        loadingLayout.removeLoadingView();
        loadingLayout.showNoData();
    }

    @Override
    public void showErrorState() {
        contentScrollView.setVisibility(View.GONE);
        loadingLayout.removeLoadingView();
        loadingLayout.showLoadFailed();
    }

    @Override
    public void showContent() {
        contentScrollView.setVisibility(View.VISIBLE);
        loadingLayout.removeLoadingView();
        loadingLayout.removeExceptionView();
    }

    /**
     * Sticky delivery means an id posted before this fragment registered still arrives on the main
     * thread once it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TimestampHolder timestampHolder) {
        if (timestampHolder == null) {
            return;
        }

        // Without a presenter the event stays sticky for a later registration. Once handled it is
        // removed, so re-registering does not load the same report again.
        if (presenter != null) {
            upid = timestampHolder.timestamp;
            presenter.loadReport(timestampHolder.timestamp);
            EventBus.getDefault().removeStickyEvent(TimestampHolder.class);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the guarded register in onActivityCreated; the subscription outlives view
        // recreation and ends only here.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the current report id for onCreateView to restore.
        super.onSaveInstanceState(outState);
        outState.putLong(upidKey, upid);
    }

    /**
     * As in the parent fragment, these lifecycle overrides only add NBS tracing around the base
     * calls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.evdanix.cet.listening.exercise.view.ListeningExerciseReportFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.evdanix.cet.listening.exercise.view.ListeningExerciseReportFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                        "com.evdanix.cet.listening.exercise.view.ListeningExerciseReportFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.evdanix.cet.listening.exercise.view.ListeningExerciseReportFragment");
    }
}
