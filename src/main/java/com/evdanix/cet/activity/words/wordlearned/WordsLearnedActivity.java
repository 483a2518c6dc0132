/*
 * Runs a timed word-learning session for one group of a mission. The group's words come either
 * from WordLearnedCache.currentMission or from WordMissionPresenter, which calls back
 * showWordMission. setupPages builds one LearWordsFragment_ page per word in a pager the user
 * cannot swipe. Each word gets a ten-second countdown built as a chain: startCountdown starts a
 * thread that sleeps one second and messages countdownHandler, which updates the bars and calls
 * startCountdown again until zero. nextWord and showWordDone advance the page and counters,
 * dialogShowing halts the chain while the exit dialog is open, and onPause saves progress through
 * RecordManager from WordLearnedCache's tallies.
 */
package com.evdanix.cet.activity.words.wordlearned;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.words.wordlearned.presenter.WordMissionPresenter;
import com.evdanix.cet.activity.words.wordlearned.view.WordMissionView;
import com.evdanix.cet.adapter.MyFragmentPagerAdapter;
import com.evdanix.cet.common.user.RecordManager;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.entity.WordMissionLearn;
import com.evdanix.cet.fragment.words.LearWordsFragment_;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.cet.util.ImageResources;
import com.evdanix.cet.view.NoScrollViewPager;
import com.evdanix.cet.view.RoundCornerProgressBar;
import com.evdanix.cet.view.dialog.ConfirmDialog;
import com.evdanix.cet.view.sidebar.FixedDurationScroller;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class WordsLearnedActivity extends BaseActivity implements WordMissionView{
    TextView tvZuming;
    ProgressBar studyProgressBar;
    TextView progressNumText;
    RoundCornerProgressBar timeProgressBar;
    RoundCornerProgressBar timeRedProgressBar;
    NoScrollViewPager wordPager;
    RelativeLayout timeProgressLayout;
    TextView timeText;
    RelativeLayout backgroundLayout;
    SimpleDraweeView backgroundImage;
    RelativeLayout backLayout;
    TextView titleText;
    private ArrayList<Fragment> pages;
    private DraweeController imageController;
    private ImageRequest imageRequest;
    private int chapterIndex;
    private int missionIndex;
    private int groupIndex;
    private int wordIndex;
    /**
     * One-based position of the word on screen; the pager page, the progress counter and the index
     * posted at time-up are all currentWordIndex - 1.
     */
    public int currentWordIndex = 1;
    private WordMissionLearn wordMission;
    private int groupCount;
    private Thread countdownThread;
    private final int tickInterval = 1000;
    /**
     * Seconds left for the current word, reset to 10 by nextWord; bar progress is seconds times
     * ten, so 7 s shows 70.
     */
    private int countdownSeconds = 10;
    /**
     * True once a countdown reached zero and its chain stopped itself; nextWord and the dialog's
     * confirm read it to decide whether a fresh chain must be started.
     */
    private boolean timeUp = false;
    private WordMissionPresenter presenter;
    private int studyId = -1;
    /**
     * Filled from the "highWords" extra before initView runs; passed to the presenter and to every
     * page, and saved as 1 or 0 in onPause.
     */
    boolean highWords = false;
    private int lastChapter = -1;
    private int lastMission = -1;
    public ArrayList<WordMissionLearn.WordLearn> words = new ArrayList<WordMissionLearn.WordLearn>();
    /**
     * Read and cleared only in onPause, where it decides whether the saved word index moves one
     * past the current word.
     */
    public boolean pendingSave = false;
    /**
     * While true, ticks are dropped and the countdown chain stops; set before the exit dialog
     * opens and cleared on confirm.
     */
    public boolean dialogShowing = false;
    // Counts the seconds left for the current word; switches to the red bar for the last five
    private Handler countdownHandler = new Handler() {
        public void handleMessage(Message msg) {
            // A dropped tick starts no new thread, so nothing more arrives until onConfirm
            // restarts the chain.
            if (!dialogShowing) {
                countdownSeconds--;
                timeText.setText(countdownSeconds + "s");
                countdownHandler.removeCallbacks(countdownThread);
                // Trace from a reset to 10: the first tick gives 9, which shows the normal bar at
                // 90; ticks landing on 5 down to 1 show the red bar; the tick landing on 0 ends
                // the chain.
                if (countdownSeconds <= 10 && countdownSeconds > 5) {
                    timeUp = false;
                    timeProgressBar.setVisibility(View.VISIBLE);
                    timeRedProgressBar.setVisibility(View.GONE);
                    timeProgressBar.setProgress(countdownSeconds * 10);
                    startCountdown();
                } else if (countdownSeconds > 0 && countdownSeconds <= 5) {
                    timeUp = false;
                    getResources();
                    timeProgressBar.setVisibility(View.GONE);
                    timeRedProgressBar.setVisibility(View.VISIBLE);
                    timeRedProgressBar.setProgress(countdownSeconds * 10);
                    startCountdown();
                } else {
                    // No startCountdown here, so the chain ends; nextWord restarts it when the
                    // next word comes up.
                    timeUp = true;
                    timeProgressBar.setVisibility(View.GONE);
                    timeRedProgressBar.setVisibility(View.GONE);
                    // Posts the zero-based index of the timed-out word, e.g. word 3 posts 2,
                    // matching its page position.
                    EventBus.getDefault().post(currentWordIndex - 1);
                }
            }
        }
    };

    /**
     * Click target for the back layout and the background layout, wired up by
     * WordsLearnedActivity_.
     */
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_action_back:
                // Set before the dialog shows so a tick arriving while it is open is ignored.
                dialogShowing = true;
                showExitDialog();
                break;
            case R.id.rl_backgroud:
                // Cycles the background through indexes 0 to 8, wrapping back to 0 when the index
                // reaches 9, then loads the chosen image resized to 200 by 400.
                ImageResources.index++;
                if (ImageResources.index == 9) {
                    ImageResources.index = 0;
                }
                imageRequest = ImageRequestBuilder.newBuilderWithSource(DraweeUtils.resourceToUri(ImageResources.imageIds[ImageResources.index]))
                        .setProgressiveRenderingEnabled(true).setResizeOptions(new ResizeOptions(200, 400)).setAutoRotateEnabled(true).build();
                imageController = ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true))
                        .setImageRequest(imageRequest).build();
                backgroundImage.setController(imageController);
                break;
        }
    }

    private void showExitDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(WordsLearnedActivity.this, getString(R.string.warning_words), getString(R.string.jixu_study), getString(R.string.no_jixu_study),
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialogShowing = false;
                        // Interrupting a sleeping tick thread makes it exit without messaging, and
                        // removeMessages drops a tick already queued, so the restart below leaves
                        // one chain running.
                        if (countdownThread != null) {
                            countdownThread.interrupt();
                        }
                        countdownHandler.removeMessages(0);
                        // If the word had already timed out, the countdown stays stopped.
                        if (!timeUp) {
                            startCountdown();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Leaving logs an analytics event tagged with the current sku id, then
                        // closes the session.
                        MobclickAgent.onEvent(appContext, CommonUtils2.concat(new Object[]{"xieyihui_", String.valueOf(SkuManager.getInstance().getSkuId(false))}));
                        finish();
                    }
                });
        confirmDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                dialogShowing = true;
                showExitDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each call schedules exactly one tick; the handler continues the chain by calling this again,
     * so countdownThread always holds the latest thread.
     */
    private void startCountdown() {
        countdownThread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(tickInterval);
                    countdownHandler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    // An interrupt lands here and the tick is skipped.
                    e.printStackTrace();
                }
            }
        };
        countdownThread.start();
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void setupStatusBarStyle() {

    }

    /**
     * Hands out the list field itself, the one set by setupPages.
     */
    public ArrayList<WordMissionLearn.WordLearn> getWords() {
        return words;
    }

    @Override
    public void initViews() {

    }

    /**
     * Called by WordsLearnedActivity_ after every view field is bound.
     */
    void initView() {
        timeProgressBar.setPadding(0, 0, 0, 0);
        timeRedProgressBar.setPadding(0, 0, 0, 0);
        imageRequest = ImageRequestBuilder.newBuilderWithSource(DraweeUtils.resourceToUri(ImageResources.imageIds[ImageResources.index])).setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(200, 400)).setAutoRotateEnabled(true).build();
        imageController = ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)).setImageRequest(imageRequest).build();
        backgroundImage.setController(imageController);
        titleText.setText(R.string.wordlearn_title);
        chapterIndex = getIntent().getIntExtra("chapter", -1);
        missionIndex = getIntent().getIntExtra("mission", -1);
        studyId = SkuManager.getInstance().getSkuId(false);
        wordIndex = getIntent().getIntExtra("wordindex", -1);
        lastChapter = getIntent().getIntExtra("chapterLast", -1);
        lastMission = getIntent().getIntExtra("missionLast", -1);
        // With a "wordindex" extra, the session resumes at that word, takes the group from "group"
        // and always loads through the presenter. Without one it starts at word 1, takes the group
        // from "zoom" and reuses the cached mission when present.
        if (-1 != wordIndex) {
            currentWordIndex = wordIndex;
            groupIndex = getIntent().getIntExtra("group", 1);
            presenter = new WordMissionPresenter(this, this, 1);
            presenter.loadWordMission(highWords,chapterIndex, missionIndex, studyId);
        } else {
            wordIndex = 1;
            currentWordIndex = wordIndex;
            groupIndex = getIntent().getIntExtra("zoom", 1);
            if (WordLearnedCache.currentMission != null) {
                wordMission = WordLearnedCache.currentMission;
            }
            if (wordMission != null) {
                if (wordMission.getGroupList() != null && wordMission.getGroupList().size() > 0) {
                    groupCount = wordMission.getGroupList().size();
                    // groupIndex is one-based, so group 2 reads getGroupList().get(1).
                    setupPages((ArrayList<WordMissionLearn.WordLearn>) wordMission.getGroupList().get(groupIndex - 1).getWordList());
                }
            } else {
                presenter = new WordMissionPresenter(this, this, 1);
                presenter.loadWordMission(highWords,chapterIndex, missionIndex, studyId);
            }
        }
        // getGroupName returns null outside groups 1 to 3, so other groups leave the label
        // untouched.
        if (!CommonUtils2.isNullOrEmpty(getGroupName(groupIndex))) {
            tvZuming.setText("第" + getGroupName(groupIndex) + "组");
        }
        // Resuming at word 4 sets progress 30 on a bar whose maximum is word count times ten.
        studyProgressBar.setProgress((currentWordIndex - 1) * 10);

        // Swap the pager's scroller through reflection to change the page switch speed
        try {
            Field mScroller = ViewPager.class
                    .getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(
                    wordPager.getContext(), new AccelerateInterpolator());
            mScroller.set(wordPager, scroller);
            // A 5 ms scroll makes page switches near-instant; if the reflection fails, the
            // exception is swallowed and the pager keeps its default scroller.
            scroller.setDuration(5);
        } catch (Exception e) {
        }
    }

    private String getGroupName(int groupIndex) {
        String result = null;
        if (1 == this.groupIndex) {
            result = "一";
        } else if (2 == this.groupIndex) {
            result = "二";
        } else if (3 == this.groupIndex) {
            result = "三";
        }
        return result;
    }

    /**
     * Must run after wordIndex is set, because it jumps to page wordIndex - 1 and starts the first
     * word's countdown.
     */
    private void setupPages(ArrayList<WordMissionLearn.WordLearn> words) {
        this.words = words;
        // Each word is worth 10 units, so 10 words give a maximum of 100.
        studyProgressBar.setMax(words.size() * 10);
        pages = new ArrayList<Fragment>();
        pages.clear();
        for (int i = 0; i < words.size(); i++) {
            LearWordsFragment_ wordsFragment = new LearWordsFragment_();
            Bundle data = new Bundle();
            data.putInt("groupId", groupIndex);
            // Each page receives its zero-based position, the group, the high flag and the last
            // chapter and mission.
            data.putInt("index", i);
            data.putBoolean("high", this.highWords);
            data.putInt("chapterLast", lastChapter);
            data.putInt("missionLast", lastMission);
            wordsFragment.setArguments(data);
            pages.add(wordsFragment);
        }
        MyFragmentPagerAdapter wordsPagerAdapter = new MyFragmentPagerAdapter(
                getSupportFragmentManager(), pages);
        wordPager.setAdapter(wordsPagerAdapter);
        wordsPagerAdapter.setFragments(pages);
        wordPager.setOnPageChangeListener(null);
        wordPager.setCurrentItem(wordIndex - 1);
        // Swiping is disabled, so pages change only through nextWord.
        wordPager.setNoScroll(true);
        startCountdown();
        // On the first word the counter reads 0/N. A resumed start at word 4 of 10 reads 3/10.
        if (currentWordIndex == 1) {
            progressNumText.setText("0/" + words.size());
        } else {
            progressNumText.setText((currentWordIndex - 1) + "/" + words.size());
        }
    }

    @Override
    public void showWordMission(WordMissionLearn wordMission) {
        if (wordMission != null) {
            this.wordMission = wordMission;
            WordLearnedCache.currentMission = this.wordMission;
            if (wordMission.getGroupList() != null && wordMission.getGroupList().size() > 0) {
                groupCount = wordMission.getGroupList().size();
                setupPages((ArrayList<WordMissionLearn.WordLearn>) wordMission.getGroupList().get(this.groupIndex - 1).getWordList());
            } else {
                Toast.makeText(this, "数据加载失败,请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Resets the timer to 10 s. A running chain simply continues from the reset value; a chain
     * that ended at time-up is restarted. Moving from word 3 to 4 of 10 shows 3/10 and opens page
     * index 3.
     */
    public void nextWord() {
        countdownSeconds = 10;
        timeProgressBar.setProgress(countdownSeconds * 10);
        timeText.setText(countdownSeconds + "s");
        if (timeUp) {
            startCountdown();
        }
        currentWordIndex++;
        progressNumText.setText((currentWordIndex - 1) + "/" + words.size());
        studyProgressBar.setProgress((currentWordIndex - 1) * 10);
        wordPager.setCurrentItem(currentWordIndex - 1);
        if (timeProgressLayout != null) {
            timeProgressLayout.setVisibility(View.VISIBLE);
        }
        timeProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the timer and counts the current word as finished, so on word 10 of 10 the counter
     * reads 10/10 and progress 100.
     */
    public void showWordDone() {
        if (timeProgressLayout != null) {
            timeProgressLayout.setVisibility(View.GONE);
        }
        progressNumText.setText(currentWordIndex + "/" + words.size());
        studyProgressBar.setProgress(currentWordIndex * 10);
    }

    @Override
    protected void onPause() {
        // Nothing is saved until WordLearnedCache reports the mission loaded. isSubmitted chooses
        // whether lastPosition, lastRank and startTime are added to this session's tallies.
        if (WordLearnedCache.isLoaded) {
            if (!WordLearnedCache.isSubmitted) {
                if (pendingSave) {
                    // With pendingSave the next word's index is saved, except on the last word.
                    // With 10 words, pausing on word 4 saves 5, while pausing on word 10 saves 10
                    // and marks isSynced false.
                    if (currentWordIndex + 1 > words.size()) {
                        RecordManager.getInstance().saveRecord(highWords ? 1 : 0, chapterIndex, missionIndex, groupIndex, currentWordIndex,
                                WordLearnedCache.countNotRight(), WordLearnedCache.countUnknown(), WordLearnedCache.totalDoneTime(), 0,false,0,0);
                        WordLearnedCache.isSynced = false;
                    } else {
                        RecordManager.getInstance().saveRecord(highWords ? 1 : 0, chapterIndex, missionIndex, groupIndex, currentWordIndex + 1,
                                WordLearnedCache.countNotRight(), WordLearnedCache.countUnknown(), WordLearnedCache.totalDoneTime(), 0,false,0,0);
                        WordLearnedCache.isSynced = true;
                    }
                } else {
                    RecordManager.getInstance().saveRecord(highWords ? 1 : 0, chapterIndex, missionIndex, groupIndex, currentWordIndex,
                            WordLearnedCache.countNotRight(), WordLearnedCache.countUnknown(), WordLearnedCache.totalDoneTime(), 0,false,0,0);
                    WordLearnedCache.isSynced = true;
                }
            } else {
                if (pendingSave) {
                    if (currentWordIndex + 1 > words.size()) {
                        RecordManager.getInstance().saveRecord(highWords ? 1 : 0, chapterIndex, missionIndex, groupIndex, currentWordIndex,
                                WordLearnedCache.lastPosition + WordLearnedCache.countNotRight(), WordLearnedCache.lastRank + WordLearnedCache.countUnknown(), WordLearnedCache.startTime + WordLearnedCache.totalDoneTime(), 0,false,0,0);
                        WordLearnedCache.isSynced = false;
                    } else {
                        RecordManager.getInstance().saveRecord(highWords ? 1 : 0, chapterIndex, missionIndex, groupIndex, currentWordIndex + 1,
                                WordLearnedCache.lastPosition + WordLearnedCache.countNotRight(), WordLearnedCache.lastRank + WordLearnedCache.countUnknown(), WordLearnedCache.startTime + WordLearnedCache.totalDoneTime(), 0,false,0,0);
                        WordLearnedCache.isSynced = true;
                    }
                } else {
                    RecordManager.getInstance().saveRecord(highWords ? 1 : 0, chapterIndex, missionIndex, groupIndex, currentWordIndex,
                            WordLearnedCache.lastPosition + WordLearnedCache.countNotRight(), WordLearnedCache.lastRank + WordLearnedCache.countUnknown(), WordLearnedCache.startTime + WordLearnedCache.totalDoneTime(), 0,false,0,0);
                    WordLearnedCache.isSynced = true;
                }
            }
        }
        // Cleared on every pause so a pending save applies to one pause only.
        pendingSave = false;
        super.onPause();
    }

    @Override
    public void releaseResources() {
        MobclickAgent.onEvent(appContext, CommonUtils2.concat(new Object[]{"xuexifh_", String.valueOf(SkuManager.getInstance().getSkuId(false))}));
        finish();
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
        if (countdownThread != null) {
            countdownThread.interrupt();
            countdownThread = null;
        }
    }
}
