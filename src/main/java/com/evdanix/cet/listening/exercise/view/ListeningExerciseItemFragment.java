/*
 * Shows one listening exercise and its answer flow: the sentence being studied, an audio player, a
 * child option fragment and a bottom sheet that holds the correct answer and its analysis.
 * newInstance packs the exercise into arguments, and onActivityCreated unpacks them, starts
 * playback if the page is visible, picks the sentence stage from whether an answer already exists,
 * and adds the option fragment. The option fragment reports back through ExerciseOptionCallback,
 * which reveals the answer sheet, scrolls the chosen option into view and may show a one-time
 * guide. The bottom padding of scrollChild and the single paddingAnimator are shared by the word
 * dialog, the answer sheet and option scrolling, so each of those cancels the running animator
 * before changing the padding. Audio is cancelled or reset when the page is hidden, paused or
 * destroyed, and progress is saved on view destruction.
 */
package com.evdanix.cet.listening.exercise.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.PopupWindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.R;
import com.evdanix.cet.SuccessCallback;
import com.evdanix.cet.entity.listening.ListeningExercise;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.listening.study.activity.view.ListeningStudyHost;
import com.evdanix.cet.listening.study.activity.view.ListeningStudyTopLevelFragment;
import com.evdanix.cet.listening.view.ListeningPlayer;
import com.evdanix.cet.listening.view.ListeningSentenceView;
import com.evdanix.cet.listening.view.SentenceActionListener;
import com.evdanix.cet.listening.view.word_dialog.view.SelectWordDialogView;
import com.evdanix.cet.util.DensityUtils;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.cet.view.CetListenAnswerBottomSheetBehavior;
import com.evdanix.cet.view.guide.GuideBuilder;
import com.evdanix.cet.view.guide.GuideController;
import com.evdanix.cet.view.guide.GuideViewConfig;
import com.evdanix.library.duia_utils.ScreenUtils2;
import com.evdanix.library.duia_utils.SharedPrefUtil;
import com.evdanix.library.duia_utils.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

import java.io.Serializable;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the callback target for the option fragment, the sentence view and the answer sheet
 * behavior all at once, so every view reference must already be bound in onCreateView before those
 * callbacks can arrive.
 */
public class ListeningExerciseItemFragment extends BaseFragment implements ExerciseOptionCallback, SentenceActionListener, CetListenAnswerBottomSheetBehavior.BottomSheetCallback {

    private static final String LOG_TAG = ListeningExerciseItemFragment.class.getSimpleName();
    /**
     * Set when the player reports a start; onPlayStop reads it to replay the voice once and then
     * clears it.
     */
    boolean pendingPlay = false;
    /**
     * Receives this fragment at construction and is used to save sheet state on view destruction
     * and to restore an option's state when one is selected.
     */
    ExerciseProgressStore reporter = new ExerciseProgressStore(this);
    /**
     * Attached to the sentence view only once its words may be shown (stage 2 or 3, or after every
     * word was revealed), so the translation popup cannot appear earlier.
     */
    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            NBSActionInstrumentation.onLongClickEventEnter(view, this);
            // Closes any open word dialog first, so it and the translation popup are never open
            // together.
            onExerciseFinished();

            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.cet_pop_listening_exercise_translate, null);
            PopupWindow translatePopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Gives the popup a background so the focusable popup is dismissed by outside touches.
            translatePopWindow.setBackgroundDrawable(new BitmapDrawable());
            TextView translateTv = contentView.findViewById(R.id.translate_tv);
            translateTv.setText(translate);

            View triangleView = contentView.findViewById(R.id.triangle_view);
            ViewGroup.LayoutParams prams = triangleView.getLayoutParams();
            int triangleHeight = prams.height; //三角形的高度
            // Shifts the popup up by the larger half of the triangle height: a height of 20 gives
            // 20 - 10 = 10, so yoff is -10; a height of 21 gives 21 - 10 = 11, so yoff is -11.
            int yoff = -(triangleHeight - (triangleHeight / 2));

            PopupWindowCompat.showAsDropDown(translatePopWindow, view, 0, yoff, Gravity.BOTTOM);

            // The sentence stays highlighted while the popup is open and is cleared by the dismiss
            // listener below.
            sentenceView.setBackgroundColor(getResources().getColor(R.color.cet_listening_sentence_show_translateing));
            translatePopWindow.setOnDismissListener(() -> hideSentenceBackground());
            NBSActionInstrumentation.onLongClickEventExit();
            // Returns false, so the long press is not reported as consumed.
            return false;
        }

        // Color 0 is fully transparent, which removes the highlight set while translating.
        private void hideSentenceBackground() {
            sentenceView.setBackgroundColor(0);
        }
    };
    private String title;
    private String translate;
    private String voice;
    /**
     * Total exercise count and the 1-based position of this one; they fill the "n/total" indicator
     * and decide whether this is the last exercise.
     */
    private int allExerciseNum;
    private int howManyExercise;
    private HashMap<String, String> options;
    private HashMap<String, String> optionsTranslate;
    private String answer;
    private String analyzeText;
    /**
     * Label of the option the user picked; empty means unanswered, which keeps the sentence hidden
     * and lets the guide and option translation show.
     */
    private String checkedLabel;
    /**
     * Passed in from the caller and reported through getArticleId and onExerciseFinished.
     */
    private long userPaperId;
    private long exerciseId;
    private long articleId;
    private TextView indicatorTv;
    private TextView examineAllTopicTv;
    private ListeningSentenceView sentenceView;
    private GuideController guideController;
    private CetListenAnswerBottomSheetBehavior bottomSheetBehavior;
    private ViewGroup bottomSheetVg;
    private ImageView closeArrowIv;
    private TextView answerTv;
    private TextView analyzeContentTv;
    private SimpleDraweeView nextPageArrowSdv;
    private ListeningExerciseItemScrollView scrollView;
    private ConstraintLayout scrollChild;
    private ValueAnimator paddingAnimator;
    private ListeningPlayer player;

    /**
     * Reads the exercise saved by newInstance into fields; if the "exercises" entry is missing it
     * returns at once and every field keeps its default.
     */
    private void loadExerciseArguments(Bundle arguments, Bundle savedInstanceState) {
        Serializable serializable = arguments.getSerializable("exercises");
        if (null == serializable) {
            return;
        }
        ListeningExercise.TitlesBean exercise = (ListeningExercise.TitlesBean) serializable;
        ListeningExercise.TitlesBean.UserAnswerBean userAnswer = exercise.getUserAnswer();

        title = exercise.getTitle();
        translate = exercise.getTranslate();
        voice = exercise.getVoice();
        allExerciseNum = arguments.getInt("allExerciseNum");
        howManyExercise = arguments.getInt("howManyExercise");
        options = exercise.getOptions();
        optionsTranslate = exercise.getOptionsTranslate();
        answer = exercise.getAnswer();
        analyzeText = exercise.getAnalyzeText();
        userPaperId = arguments.getLong("userPaperId");

        // A label saved with the instance state wins over the stored user answer, so a pick made
        // before recreation is not overwritten.
        if (savedInstanceState != null) {
            checkedLabel = savedInstanceState.getString("checkedLabel");
        }

        // Falls back to the server-side user answer only when nothing was restored, so a
        // previously answered exercise opens in the answered stage.
        if (TextUtils.isEmpty(checkedLabel) && userAnswer != null) {
            checkedLabel = userAnswer.getAnswer();
        }

        exerciseId = exercise.getId();
        articleId = exercise.getArticleId();
    }

    /**
     * Factory that stores every input in arguments under the keys that loadExerciseArguments reads
     * back; those keys must stay in sync.
     */
    public static ListeningExerciseItemFragment newInstance(ListeningExercise.TitlesBean exercise, int allExerciseNum, int howManyExercise, long userPaperId) {
        ListeningExerciseItemFragment fragment = new ListeningExerciseItemFragment();
        Bundle argument = new Bundle();
        argument.putSerializable("exercises", exercise);
        argument.putInt("allExerciseNum", allExerciseNum);
        argument.putInt("howManyExercise", howManyExercise);
        argument.putLong("userPaperId", userPaperId);
        fragment.setArguments(argument);
        return fragment;
    }

    /**
     * Plays the voice when the page becomes visible and tears down dialogs, guide and downloads
     * when it is hidden; before the view exists player is null and this does nothing, and
     * onActivityCreated handles the first play instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(LOG_TAG, hashCode() + " setUserVisibleHint() isVisibleToUser = " + isVisibleToUser);

        if (isVisibleToUser) {
            // Playback is skipped while the study host's report fragment is visible, and also if
            // the player is already playing, so becoming visible twice does not restart the audio.
            if (!isReportFragmentVisible() && player != null && !player.isPlaying()) {
                player.play(voice);
            }
        } else {
            // Clears the listener before dismissing, so that closing the guide here runs no
            // listener callbacks on dismissal.
            if (guideController != null) {
                guideController.setOnVisibilityChangedListener(null);
                guideController.dismiss();
            }
            // Closes the word dialog and clears selected words, the same teardown a report refresh
            // event triggers.
            onExerciseFinished();
            if (player != null && player.isPlaying()) {
                player.cancelDownload();
            }
        }
    }

    /**
     * EventBus handler: a report refresh stops this page's word dialog and in-progress download
     * even if the page stays visible.
     */
    @Subscribe
    public void onExerciseReportFragmentVisibleEvent(ReportRefreshEvent event) {
        onExerciseFinished();
        if (player != null && player.isPlaying()) {
            player.cancelDownload();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroyView; a fragment recreating its view
        // without being recreated will not be re-registered.
        EventBus.getDefault().register(this);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseItemFragment", container);
        View view = inflater.inflate(R.layout.cet_fragment_listening_exercise, container, false);
        indicatorTv = view.findViewById(R.id.exercise_indicator_tv);
        examineAllTopicTv = view.findViewById(R.id.examine_all_topic_tv);
        bottomSheetVg = view.findViewById(R.id.bottom_sheet_vg);
        closeArrowIv = view.findViewById(R.id.listen_answer_close_arrow_iv);
        answerTv = view.findViewById(R.id.listen_answer_tv);
        analyzeContentTv = view.findViewById(R.id.listen_analyze_content_tv);
        nextPageArrowSdv = view.findViewById(R.id.listen_answer_next_page_arrow_sdv);
        // The behavior has to be taken from bottomSheetVg after inflation; showRightAnswer,
        // collapseBottomSheet and onDestroyView all read it.
        bottomSheetBehavior = CetListenAnswerBottomSheetBehavior.from(bottomSheetVg);
        sentenceView = view.findViewById(R.id.listening_exercise_sentence_view);
        player = view.findViewById(R.id.listening_exercise_player);
        scrollChild = view.findViewById(R.id.exercise_scrollview_child);
        scrollView = view.findViewById(R.id.exercise_scrollview);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseItemFragment");
        return view;
    }

    /**
     * Main setup: arguments must be loaded before anything that reads voice, title, checkedLabel
     * or the option maps, and the option fragment is added last so that checkedLabel is final by
     * then.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getArguments();
        loadExerciseArguments(arguments, savedInstanceState);
        // For example the third of ten exercises shows "3/10".
        indicatorTv.setText(howManyExercise + "/" + allExerciseNum);
        player.setListeningPlayerView(this);
        setupPlayerClick();

        // Covers the case where the page is already visible when its view is built, since
        // setUserVisibleHint may have run while player was still null.
        boolean userVisibleHint = getUserVisibleHint();
        Log.d(LOG_TAG, hashCode() + " onActivityCreated() userVisibleHint = " + userVisibleHint);
        if (userVisibleHint) {
            player.play(voice);
        }

        // Unanswered exercises start at stage 1 with "examine all" available; answered ones start
        // at stage 3 with the long-press translation already enabled.
        if (TextUtils.isEmpty(checkedLabel)) {
            sentenceView.setViewStage(1);
            examineAllTopicTv.setOnClickListener(this::onExamineAllClick);
            sentenceView.setOnAllWordHideToShow(this::onAllWordsHidden);
        } else {
            sentenceView.setViewStage(3);
            sentenceView.setOnLongClickListener(longClickListener);
        }

        sentenceView.setText(title);

        sentenceView.setQueryWordCallBack(this::showWordDialog);
        closeArrowIv.setOnClickListener(this::onCloseArrowClick);
        // The empty listener keeps taps on the sheet from reaching views beneath it.
        bottomSheetVg.setOnClickListener(ListeningExerciseItemFragment::onNoOpClick);
        nextPageArrowSdv.setOnClickListener(this::onNextPageClick);
        bottomSheetBehavior.setBottomSheetCallback(this);

        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(DraweeUtils.resourceToUri(R.drawable.cet_listen_answer_next_page_arrow))
                .setAutoPlayAnimations(true).build();
        nextPageArrowSdv.setController(draweeController);

        ViewGroup.LayoutParams layoutParams = bottomSheetVg.getLayoutParams();
        // Half the screen height plus 13 dp; e.g. at 1920 px and density 3 this is 960 + 39 = 999
        // px.
        int bottomSheetHeight = (int) (DensityUtils.getScreenHeight(context) * 0.5 + DensityUtils.dip2px(context, 13.0F));
        // Clamps to a 190 dp minimum: a 480 px screen at density 2 gives 240 + 26 = 266 px, under
        // 380 px, so 380 px is used.
        layoutParams.height = bottomSheetHeight < DensityUtils.dip2px(context, 190.0F) ? DensityUtils.dip2px(context, 190.0F) : bottomSheetHeight;
        bottomSheetVg.setLayoutParams(layoutParams);

        // Passes the saved state so a recreated option fragment is reused rather than added twice.
        addOptionFragment(savedInstanceState);
    }

    /**
     * Reveals the sentence directly at stage 2; clearing the all-words callback and disabling the
     * button make the reveal happen only once.
     */
    private void onExamineAllClick(View examineAllTopicTv) {
        examineAllTopicTv.setClickable(false);
        sentenceView.setOnAllWordHideToShow(null);
        sentenceView.setViewStage(2);
        sentenceView.setOnLongClickListener(longClickListener);
    }

    /**
     * Runs when the user has uncovered every word by other means; it ends the same way as
     * examine-all but leaves the stage as it is.
     */
    private void onAllWordsHidden() {
        examineAllTopicTv.setClickable(false);
        sentenceView.setOnAllWordHideToShow(null);
        sentenceView.setOnLongClickListener(longClickListener);
    }

    /**
     * Hides the answer sheet unless it is already hidden (state 5), then shows the activity's word
     * dialog when the activity implements SelectWordDialogView; otherwise no dialog is shown.
     */
    private void showWordDialog(String word) {
        // 5: 底部答案面板已隐藏
        if (bottomSheetBehavior.getState() != 5) {
            collapseBottomSheet();
        }
        FragmentActivity parentActivity = this.getActivity();
        if (parentActivity instanceof SelectWordDialogView) {
            // Padding is adjusted before the dialog opens so the sentence can scroll clear of the
            // dialog.
            adjustScrollForWordDialog();
            ((SelectWordDialogView) parentActivity).show(word, this::onWordDialogDismissed);
            // The selection is cleared right after showing the dialog, and again when the dialog
            // is dismissed.
            clearSentenceSelection();
        }
    }

    /**
     * Removes the extra scroll padding only if the answer sheet is hidden; if the sheet is
     * showing, that padding is kept.
     */
    private void onWordDialogDismissed() {
        if (bottomSheetBehavior.getState() == 5) {
            animateBottomPaddingReset();
        }
        clearSentenceSelection();
    }

    private void onCloseArrowClick(View v) {
        collapseBottomSheet();
    }

    /**
     * Moves on only when the parent implements ExerciseParentCallback; otherwise the tap does
     * nothing.
     */
    private void onNextPageClick(View v) {
        Fragment parent = this.getParentFragment();
        if (parent instanceof ExerciseParentCallback) {
            ((ExerciseParentCallback) parent).moveToNext();
        }
    }

    /**
     * Resets the player on every pause, so audio stops when the host goes to the background.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        super.onPause();
        if (player != null) {
            player.reset();
        }
    }

    /**
     * Unregisters from EventBus, stops any download, then saves progress together with the current
     * sheet state and visibility before the view goes.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (player != null) {
            player.cancelDownload();
        }

        // The sheet state is read before super.onDestroyView so the behavior still reflects the
        // view being torn down.
        int state = bottomSheetBehavior.getState();
        reporter.saveProgress(
                getContext(),
                articleId,
                exerciseId,
                getUserVisibleHint(),
                state);
        super.onDestroyView();
    }

    /**
     * Playback is allowed only while the parent fragment is visible to the user, or always when
     * there is no parent.
     */
    @Override
    public boolean canPlay() {
        Fragment parentFragment = this.getParentFragment();
        if (parentFragment != null) {
            return parentFragment.getUserVisibleHint();
        }
        return true;
    }

    /**
     * Marks that a start happened so the following stop triggers one replay.
     */
    @Override
    public void onPlayStart() {
        pendingPlay = true;
    }

    /**
     * After a start, the next stop clears the flag and plays the voice again; a stop with no start
     * before it does nothing.
     */
    @Override
    public void onPlayStop() {
        if (pendingPlay) {
            pendingPlay = false;
            player.play(voice);
        }
    }

    /**
     * Guarded because dialog callbacks can arrive before the view is created or after it is gone.
     */
    public void clearSentenceSelection() {
        if (sentenceView != null) {
            sentenceView.clearSelectingWords();
        }
    }

    /**
     * Adds bottom padding only when the space below the scroll content is too small for the 195 dp
     * word dialog.
     */
    private void adjustScrollForWordDialog() {
        int[] svLocationXy = new int[2];
        scrollView.getLocationOnScreen(svLocationXy);
        int svChildMeasuredHeight = scrollChild.getMeasuredHeight();
        int screenHeight = ScreenUtils2.getScreenHeight(getContext());

        // Space left below the content: screen 1920, scroll view top 300 and content 1000 tall
        // leave 1920 - 300 - 1000 = 620 px.
        int svChildMarginScreenButtom = screenHeight - svLocationXy[1] - svChildMeasuredHeight;

        int selectWordDialogHeight = ScreenUtils2.dip2px(getContext(), 195.0F);
        Log.d(ListeningExerciseItemFragment.class.getSimpleName(), "selectWordDialogHeight = " + selectWordDialogHeight
                + " , svChildMarginScreenButtom = " + svChildMarginScreenButtom
                + " , svLocationY[1] = " + svLocationXy[1]
                + " , svChildMeasuredHeight = " + svChildMeasuredHeight
                + " , screenHeight = " + screenHeight
        );

        // At density 3 the dialog is 585 px, so 620 px of space returns without change; content
        // 1400 tall leaves 220 px and continues.
        if (svChildMarginScreenButtom > selectWordDialogHeight) {
            return;
        }

        // Ends any running padding animation first so it cannot overwrite the padding set below.
        if (paddingAnimator != null) {
            paddingAnimator.end();
            paddingAnimator.removeAllUpdateListeners();
            paddingAnimator.removeAllListeners();
            paddingAnimator = null;
        }

        int svBottomScreenMargin = ScreenUtils2.dip2px(getContext(), 86.0F);
        // Subtracts the 86 dp already left below the scroll view: at density 3, 585 - 258 = 327 px
        // of padding.
        int svChildMaxPaddingButtom = selectWordDialogHeight - svBottomScreenMargin;
        Log.d(ListeningExerciseItemFragment.class.getSimpleName(), "svBottomScreenMargin = " + svBottomScreenMargin
                + " , svChildMaxPaddingButtom = " + svChildMaxPaddingButtom
        );
        setScrollPaddingBottom(svChildMaxPaddingButtom);

    }

    @Override
    public void onOptionAnswered(ListeningExerciseOptionItemView menuOptionView, String label) {
        onExerciseFinished();
        onOptionRevealed(menuOptionView, label);
    }

    /**
     * Returns userPaperId rather than articleId; callers of this callback get the paper id.
     */
    @Override
    public long getArticleId() {
        return userPaperId;
    }

    @Override
    public long getTitleId() {
        return exerciseId;
    }

    /**
     * Returns the parent's article id when the parent implements ExerciseParentCallback, otherwise
     * 0.
     */
    @Override
    public long getChapterId() {
        Fragment parentFragment = this.getParentFragment();
        if (parentFragment instanceof ExerciseParentCallback) {
            return ((ExerciseParentCallback) parentFragment).getArticleId();
        }
        return 0;
    }

    /**
     * Allows the parent to move to the next exercise once an answer is submitted; without
     * ExerciseParentCallback nothing happens.
     */
    @Override
    public void onSubmitAnswer() {
        Fragment parentFragment = this.getParentFragment();
        if (parentFragment instanceof ExerciseParentCallback) {
            ((ExerciseParentCallback) parentFragment).enableSwitchNext();
        }
    }

    /**
     * Moves the sheet to collapsed (4) and fills it with the formatted answer and analysis.
     */
    public void showRightAnswer() {
        // 4: 底部答案面板折叠显示
        bottomSheetBehavior.setState(4);
        answerTv.setText(getString(R.string.listen_right_answer_format, answer));
        analyzeContentTv.setText(analyzeText);
    }

    /**
     * Shows the answer, scrolls the option into view and, only on a first answer, shows its
     * translation guide.
     */
    @Override
    public void onOptionRevealed(ListeningExerciseOptionItemView menuOptionView, String label) {
        // Captured before anything can set checkedLabel, so later steps know whether this was the
        // first pick.
        boolean previousOptionFlag = TextUtils.isEmpty(checkedLabel);
        showRightAnswer();

        // The guide is chained to the scroll callback so it is anchored to the option after
        // scrolling.
        scrollToOption(menuOptionView, position -> postOptionCheck(previousOptionFlag, menuOptionView, label, position));
    }

    /**
     * Only a first-time answer schedules the translation guide, 50 ms later on the option view's
     * queue; the position argument is not used.
     */
    private void postOptionCheck(boolean previousOptionFlag, ListeningExerciseOptionItemView menuOptionView, String label, Integer optionPosition) {
        if (previousOptionFlag) {
            menuOptionView.postDelayed(() -> showOptionTranslation(label, menuOptionView), 50);
        }
    }

    /**
     * Shows the guide only when a translation exists for the label; optionsTranslate must be
     * non-null here.
     */
    private void showOptionTranslation(String label, ListeningExerciseOptionItemView menuOptionView) {
        if (optionsTranslate.containsKey(label)) {
            showAnswerGuide(menuOptionView, optionsTranslate.get(label));
        }
    }

    /**
     * Cancels the padding animation, reserves 103 dp of bottom padding for the collapsed sheet,
     * then scrolls so the bottom of the option sits just above that area.
     */
    public void scrollToOption(View optionView, SuccessCallback<Integer> optionSelectedCallback) {
        if (null != paddingAnimator) {
            paddingAnimator.end();
            paddingAnimator.removeAllUpdateListeners();
            paddingAnimator.removeAllListeners();
            paddingAnimator = null;
        }

        setScrollPaddingBottom(DensityUtils.dip2px(context, 103.0F));

        // Visible height left above the reserved 103 dp; e.g. 1500 - 309 = 1191 px at density 3.
        int scrollViewHeight = scrollView.getMeasuredHeight() - DensityUtils.dip2px(context, 103.0F);
        int viewHeight = optionView.getMeasuredHeight();
        int scrollY;
        if (viewHeight > scrollViewHeight) {
            scrollY = viewHeight - scrollViewHeight + computeOffsetToScrollView(optionView, 0);
        } else {
            scrollY = computeOffsetToScrollView(optionView, 0) + viewHeight - scrollViewHeight;
        }
        // An option at offset 1200 and 400 tall needs 1200 + 400 - 1191 = 409 px; an option that
        // already fits gives a negative value, clamped to 0.
        int finalScrollY = scrollY < 0 ? 0 : scrollY;

        // Posted 50 ms later, so the scroll happens after the padding change above has been queued
        // on the view.
        scrollView.postDelayed(() -> scrollToPosition(finalScrollY, optionSelectedCallback), 50);
    }

    /**
     * Jumps straight there while the guide may still be shown and scrolls smoothly once it has
     * been dismissed; the callback receives the target position, and nothing happens if the scroll
     * view is gone.
     */
    private void scrollToPosition(int finalScrollY, SuccessCallback callback) {
        if (this.scrollView != null) {
            if (SharedPrefUtil.getBoolean(getContext(), "listening_exercise_guide_can_try_show", true)) {
                // 引导还可能显示时立即滚动，否则平滑滚动
                this.scrollView.scrollTo(0, finalScrollY);
            } else {
                this.scrollView.smoothScrollTo(0, finalScrollY);
            }
            callback.onSuccess(finalScrollY);
        }
    }

    /**
     * Sums getTop of the view and its ancestors until the next parent is the scroll view. Example:
     * an option at top 50 in a layout at top 800 inside the scroll child gives 0 + 50 + 800 = 850;
     * the scroll child's own top is not added.
     */
    private int computeOffsetToScrollView(View v, int offset) {
        View parent = (View) v.getParent();
        if (parent.getId() != R.id.exercise_scrollview) {
            return computeOffsetToScrollView(parent, offset + v.getTop());
        }
        return offset;
    }

    /**
     * Animates the bottom padding from its current value down to 0; if it is already 0 no animator
     * is created.
     */
    private void animateBottomPaddingReset() {
        if (paddingAnimator != null) {
            paddingAnimator.end();
            paddingAnimator.removeAllUpdateListeners();
            paddingAnimator.removeAllListeners();
            paddingAnimator = null;
        }

        // Avoids creating an animator when there is nothing to shrink.
        if (getScrollPaddingBottom() == 0) {
            return;
        }

        // Each frame sets the padding through applyAnimatedPadding.
        paddingAnimator = ValueAnimator.ofInt(getScrollPaddingBottom(), 0);
        paddingAnimator.addUpdateListener(this::applyAnimatedPadding);
        paddingAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Ends at exactly 0 even when end() jumps the animation to its final value.
                ListeningExerciseItemFragment.this.setScrollPaddingBottom(0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // 200 ms, after which the listener above forces the padding to 0.
        paddingAnimator.setDuration(200);
        paddingAnimator.start();
    }

    private void applyAnimatedPadding(ValueAnimator animator) {
        if (this.scrollChild != null) {
            setScrollPaddingBottom((Integer) animator.getAnimatedValue());
        }
    }

    /**
     * Replaces all padding, so top, left and right are reset to 0 as well.
     */
    public void setScrollPaddingBottom(int padding) {
        scrollChild.setPadding(0, 0, 0, padding);
    }

    public int getScrollPaddingBottom() {
        return scrollChild.getPaddingBottom();
    }

    /**
     * Padding is reset before the sheet is hidden; onStateChanged later sees padding already
     * shrinking, or at 0, and leaves it.
     */
    public void collapseBottomSheet() {
        animateBottomPaddingReset();
        bottomSheetBehavior.setState(5);
    }

    /**
     * Shows the translation guide over an option only while the shared "can try show" flag is
     * true, the user has not turned the guide off, the anchor is horizontally centered and this
     * page is visible.
     */
    public void showAnswerGuide(View anchorView, String translateText) {
        if (!SharedPrefUtil.getBoolean(getContext(), "listening_exercise_guide_can_try_show", true)) {
            return;
        }
        // A separate preference from the one-shot flag; the "not remind" button turns it off for
        // good.
        if (!isGuideEnabled()) {
            return;
        }
        GuideBuilder guideBuilder = new GuideBuilder().setHighlightStyle(3)
                .setTargetPadding(DensityUtils.dip2px(context, 22.0F),
                        DensityUtils.dip2px(context, 22.0F),
                        DensityUtils.dip2px(context, 22.0F),
                        0)
                .setAlpha(153).setOverlayEnabled(false).setOutsideTouchable(true)
                .setTargetView(anchorView)
                .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {
                        SharedPrefUtil.putBoolean(ListeningExerciseItemFragment.this.getContext(), "listening_exercise_guide_can_try_show", false);
                    }
                });

        GuideViewConfig topConfig = new GuideViewConfig();
        topConfig.setLayoutId(R.layout.cet_listen_question_guide_top);
        topConfig.setAnchor(GuideViewConfig.ANCHOR_TOP);
        topConfig.setAlignment(GuideViewConfig.ALIGN_START);

        GuideViewConfig bottomConfig = new GuideViewConfig();
        bottomConfig.setLayoutId(R.layout.cet_listen_question_guide_bottom);
        bottomConfig.setAnchor(GuideViewConfig.ANCHOR_BOTTOM);
        bottomConfig.setAlignment(GuideViewConfig.ALIGN_START);

        guideBuilder.addComponent(topConfig);
        guideBuilder.addComponent(bottomConfig);

        // The controller is stored before the checks below, so setUserVisibleHint can dismiss it
        // even if it was never shown.
        guideController = guideBuilder.create();

        Rect anchorRect = new Rect();
        anchorView.getGlobalVisibleRect(anchorRect);

        // Left and right gaps must be equal, e.g. left 40 and right 1040 on a 1080 px screen; an
        // off-center anchor only logs and returns.
        if (anchorRect.left != DensityUtils.getScreenWidth(context) - anchorRect.right) {
            Log.e(LOG_TAG, "Guide Global Rect = " + anchorRect);

            return;
        }

        // The page may have been hidden during the delayed scroll and translation steps.
        if (!getUserVisibleHint()) {
            return;
        }

        guideController.show(activity);

        // The buttons and translation text are bound from the bottom component's view after show,
        // so it has to be shown first.
        View bottomView = bottomConfig.getView(LayoutInflater.from(activity));
        bottomView.findViewById(R.id.cet_listen_question_guide_not_remind_tv)
                .setOnClickListener(this::onGuideNotRemindClick);

        View knowView = bottomConfig.getView(LayoutInflater.from(activity));
        knowView.findViewById(R.id.cet_listen_question_guide_i_know_tv)
                .setOnClickListener(this::onGuideKnowClick);

        View translateView = bottomConfig.getView(LayoutInflater.from(activity));
        TextView translateTv = translateView.findViewById(R.id.translate_tv);
        translateTv.setText(translateText);
    }

    /**
     * Turns the guide off permanently, then closes it; dismissal also clears the one-shot flag.
     */
    private void onGuideNotRemindClick(View v) {
        setGuideEnabled(false);
        if (guideController != null) {
            guideController.dismiss();
        }
    }

    private void onGuideKnowClick(View v) {
        if (guideController != null) {
            guideController.dismiss();
        }
    }

    /**
     * Records the pick; on the last exercise it tells the top-level study fragment the paper is
     * finished.
     */
    public void onOptionChecked(String checkedLabel) {
        this.checkedLabel = checkedLabel;
        // howManyExercise is 1-based, so "10/10" is the last one.
        boolean isLastExercise = allExerciseNum == howManyExercise;
        if (isLastExercise) {
            Fragment fragment = getParentFragment();
            // Walks up parent fragments until it reaches a ListeningStudyTopLevelFragment; it must
            // exist among the ancestors.
            while (!(fragment instanceof ListeningStudyTopLevelFragment)) {
                fragment = fragment.getParentFragment();
            }

            ((ListeningStudyTopLevelFragment) fragment).onExerciseFinished(userPaperId);
        }
    }

    /**
     * Delegates restoring the option's stored state to the progress store, keyed by article and
     * exercise id.
     */
    @Override
    public void onOptionSelected(ListeningExerciseOptionItemView menuOptionView) {
        reporter.restoreOptionState(getContext(), menuOptionView, articleId, exerciseId);
    }

    @Override
    public CetListenAnswerBottomSheetBehavior getBottomSheetBehavior() {
        return bottomSheetBehavior;
    }

    /**
     * Saved so loadExerciseArguments can prefer it over the server answer after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("checkedLabel", checkedLabel);
        super.onSaveInstanceState(outState);
    }

    /**
     * Only a transition to hidden (5) with extra padding still applied leads to animating the
     * padding away.
     */
    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        Log.e("CetListenAnswerBottomSheetBehavior", "state = " + newState);

        // 4: 折叠
        if (newState == 4) {
            return;
        }

        // 5: 隐藏
        if (newState != 5) {
            return;
        }

        // Nothing to undo when no padding is applied.
        if (getScrollPaddingBottom() == 0) {
            return;
        }

        FragmentActivity parentActivity = getActivity();
        // When the activity hosts the word dialog, the padding stays unless its reported dialog
        // height is 5.
        if (parentActivity instanceof SelectWordDialogView && ((SelectWordDialogView) parentActivity).getDialogHeight()
                != 5) {
            return;
        }
        animateBottomPaddingReset();
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }

    /**
     * Defaults to true until the user chooses "not remind".
     */
    private boolean isGuideEnabled() {
        return SharedPrefUtil.getBoolean(context, "LISTEN_EXERCISE_GUIDE_ENABLE", true);
    }

    private void setGuideEnabled(boolean guideEnabled) {
        SharedPrefUtil.putBoolean(context, "LISTEN_EXERCISE_GUIDE_ENABLE", guideEnabled);
    }

    private void setupPlayerClick() {
        player.setOnClickListener(this::onPlayerClick);
    }

    /**
     * Taps while downloading only show a toast; otherwise they replay the voice.
     */
    private void onPlayerClick(View v) {
        if (player.isDownloading()) {
            ToastUtils.showToast(getContext(), "下载中，请稍后");
            return;
        }
        player.play(voice);
    }

    /**
     * Maps a label to the index from ListeningExerciseOptionItemView.computeState against the
     * correct answer; used as the previous selection.
     */
    private int getOptionIndex(String item) {
        return ListeningExerciseOptionItemView.computeState(item, answer);
    }

    /**
     * True only when the activity is a ListeningStudyHost whose study fragment exists and is
     * visible to the user; any other case gives false.
     */
    private boolean isReportFragmentVisible() {
        FragmentActivity parentActivity = this.getActivity();
        if (null == parentActivity || !(parentActivity instanceof ListeningStudyHost)) {
            Log.d(LOG_TAG, "parentActivity = null");
            return false;
        }
        Log.d(LOG_TAG, "parentActivity = " + parentActivity.getLocalClassName());

        Fragment reportFragment = ((ListeningStudyHost) parentActivity).getStudyFragment();
        if (null != reportFragment) {
            boolean userVisibleHint = reportFragment.getUserVisibleHint();
            Log.d(LOG_TAG, "getListeningExerciseReportFragmentVisible()  null != listeningExerciseReportFragment , userVisibleHint =" + userVisibleHint);
            return userVisibleHint;
        }

        Log.d(LOG_TAG, "getListeningExerciseReportFragmentVisible()   null == listeningExerciseReportFragment ");
        return false;
    }

    /**
     * Adds the option fragment under its tag; after recreation an existing one is found by tag and
     * kept, so it is not added twice.
     */
    private void addOptionFragment(Bundle savedInstanceState) {
        // On a first creation there is no saved state and the lookup is skipped.
        if (savedInstanceState != null) {
            Fragment optionFragment = getChildFragmentManager().findFragmentByTag(ListeningExerciseOptionFragment.tag);
            if (optionFragment != null && optionFragment instanceof ListeningExerciseOptionFragment) {
                return;
            }
        }

        final HashMap<String, String> options = this.options;
        final HashMap<String, String> translates = this.optionsTranslate;

        // Computed from checkedLabel after restoring, so the option fragment opens with the saved
        // pick.
        int previousSelectIndex = getOptionIndex(this.checkedLabel);

        ListeningExerciseOptionFragment fragment = ListeningExerciseOptionFragment
                .newInstance(options, translates, checkedLabel, previousSelectIndex, answer, articleId, howManyExercise);
        getChildFragmentManager().beginTransaction()
                .add(R.id.listening_exercise_option_fragment_layout,
                        fragment,
                        ListeningExerciseOptionFragment.tag)
                .commit();
    }

    /**
     * Closes the activity's word dialog and clears selected words; outside a SelectWordDialogView
     * host it does nothing.
     */
    @Override
    public void onExerciseFinished() {
        FragmentActivity parentActivity = this.getActivity();
        if (parentActivity instanceof SelectWordDialogView) {
            ((SelectWordDialogView) parentActivity).close();
            clearSentenceSelection();
        }
    }

    /**
     * Handler for bottomSheetVg; it consumes taps without acting.
     */
    private static void onNoOpClick(View v) {
    }

    /**
     * Public hook with an empty body.
     */
    public void onBottomSheetEvent() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseItemFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseItemFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseItemFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseItemFragment");
    }
}
