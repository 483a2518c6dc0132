/*
 * Runs a timed quiz over the user's wrong words. loadData sets the background, resolves the test
 * type and asks WrongWordsPresenter for papers; the presenter's showWrongWords callback then
 * builds one WrongWordsFragment_ page per paper and starts the countdown. A chain of one-shot
 * threads each sleeps a second and messages timerHandler, which decrements the 20-second countdown
 * and starts the next thread until time runs out or isFinished is set. Pages advance through
 * nextQuestion at once or through scheduleNextWord's delayed message, and after the last page
 * showResultDialog reports counts from WordLearnedCache. pageIndex is 1-based while pager
 * positions are 0-based.
 */
package com.evdanix.cet.activity.words.wrongwords;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.words.wordlearned.WordLearnedCache;
import com.evdanix.cet.activity.words.wrongwords.presenter.WrongWordsPresenter;
import com.evdanix.cet.activity.words.wrongwords.view.WrongWordsView;
import com.evdanix.cet.adapter.MyFragmentPagerAdapter;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.entity.MissionTestPaper;
import com.evdanix.cet.entity.TestPaperEnum;
import com.evdanix.cet.entity.WordMissionLearn;
import com.evdanix.cet.fragment.words.WrongWordsFragment_;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.cet.util.ImageResources;
import com.evdanix.cet.util.SpeechPlayer;
import com.evdanix.cet.view.NoScrollViewPager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * The view fields below stay null until the subclass binds them by id, and loadData, handleClick
 * and the timer all expect them set.
 */
public class WrongWordActivity extends FragmentActivity implements Animation.AnimationListener, WrongWordsView {

    RelativeLayout backLayout;

    TextView titleText;

    NoScrollViewPager wrongWordsPager;


    TextView wordText;

    TextView pronText;

    TextView explainText;

    ImageView videoPlayView;

    RelativeLayout retractLayout;

    RelativeLayout analysisTopLayout;

    RelativeLayout analysisBar;

    SimpleDraweeView backgroundImage;

    TextView timeText;

    ProgressBar timeProgress;

    ProgressBar redTimeProgress;

    /**
     * Set only by showWord; a click on the analysis header reads it to play the word's speech.
     */
    private WordMissionLearn.WordLearn currentWord;      //选择的单词

    private Bitmap bitmap;

    private ImageRequest imageRequest;

    private DraweeController controller;
    private ScaleAnimation showAnimation;
    private ScaleAnimation hideAnimation;
    /**
     * Length in milliseconds of both the show and the hide scale animation.
     */
    private long animDuration = 500;
    private int skuId = -1;
    private int userId = -1;
    /**
     * 1-based number of the page on screen; the pager position is pageIndex - 1, and pageIndex ==
     * testPapers.size() marks the last page.
     */
    private int pageIndex = 1;
    /**
     * This activity's own copy of the papers; its size sets the page count, the last-page check
     * and the totals in the result dialog.
     */
    List<MissionTestPaper> testPapers = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Latest countdown and next-word threads, kept so onDestroy can interrupt them while they
     * sleep.
     */
    private Thread timerThread;
    private Thread nextWordThread;
    /**
     * Seconds left on the current page, reset to 20 for each page; the progress bars show it
     * scaled by 10, so 19 seconds gives progress 190.
     */
    private int countdown = 20;


    /**
     * Requested mode, filled from the "subjecttype" extra before loadData runs; null if the extra
     * is absent.
     */
    public TestPaperEnum.TestType testType;

    /**
     * testType narrowed by loadData to one of four values; getSubjectType reads it when pages are
     * built.
     */
    private TestPaperEnum.TestType resolvedType;
    private TestPaperEnum.TestScope testScope;
    private WrongWordsPresenter presenter;
    private AlertDialog dialog;

    /**
     * Set when the user leaves or the last page is done; the next tick then stops the countdown
     * chain instead of starting another thread.
     */
    public boolean isFinished = false;
    public boolean isTimeUp = false;
    /**
     * True once the countdown reached zero and no timer thread is pending, so message 1 knows it
     * must start a new one.
     */
    private boolean isWaiting = false;


    /**
     * Starts one thread that sleeps a second and then sends message 0. Each tick calls this again,
     * so the countdown moves one second per thread; interrupting a sleeping thread skips its
     * message.
     */
    private void startTimer() {
        timerThread = new Thread() {
            @Override
            public void run() {
                try {
                    this.sleep(1000);
                    timerHandler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        timerThread.start();
    }

    /**
     * Built on the activity's thread with that thread's Looper, so ticks and page changes run
     * where the views may be touched. Message 0 is a countdown tick and message 1 a move to the
     * next page.
     */
    private Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Once isFinished is set, the tick only marks time up and returns, which ends
                    // the chain because no new thread starts.
                    if (!isFinished) {
                        countdown--;
                        timeText.setText(countdown + "s");

                        timerHandler.removeCallbacks(timerThread);

                        // From 19 down to 11 the normal bar shows; countdown 15, for example, sets
                        // progress 150.
                        if (countdown <= 20 && countdown > 10) {


                            isWaiting = false;
                            timeProgress.setVisibility(View.VISIBLE);
                            redTimeProgress.setVisibility(View.GONE);

                            timeProgress.setProgress(countdown * 10);
                            startTimer();


                        } else if (countdown <= 10 && countdown > 0) {


                            // From 10 down to 1 the red bar replaces the normal one; countdown 10
                            // sets progress 100.
                            isWaiting = false;
                            getResources();
                            timeProgress.setVisibility(View.GONE);
                            redTimeProgress.setVisibility(View.VISIBLE);
                            redTimeProgress.setProgress(countdown * 10);
                            startTimer();


                        } else {
                            // At zero no further thread starts, and isWaiting records that so the
                            // next page change restarts the timer.
                            isTimeUp = true;
                            isWaiting = true;
                            timeProgress.setProgress(countdown * 10);
                            timeProgress.setVisibility(View.VISIBLE);
                            redTimeProgress.setVisibility(View.GONE);


                            // Posts the zero-based position of the current page; pageIndex 3 posts
                            // 2.
                            EventBus.getDefault().post(pageIndex - 1);

                        }


                    } else {
                        isTimeUp = true;
                        return;
                    }

                    break;
                case 1:
                    // Message 1 comes from scheduleNextWord. On the last page the quiz ends:
                    // isFinished stops any remaining tick and the results open.
                    if (pageIndex == testPapers.size()) {
                        isFinished = true;
                        showResultDialog();
                    } else {
                        isTimeUp = false;
                        countdown = 20;
                        timeProgress.setProgress(countdown * 10);
                        timeText.setText(countdown + "s");
                        // A new timer starts only if the previous chain stopped at zero; otherwise
                        // the thread still sleeping picks up the reset countdown on its next tick.
                        if (isWaiting)
                            startTimer();

                        // Advancing after the reset opens the new page with a full 20 seconds;
                        // pageIndex 2 becomes 3 and the pager shows position 2.
                        pageIndex = pageIndex + 1;
                        wrongWordsPager.setCurrentItem(pageIndex - 1);

                    }
                    break;

            }
        }

    };


    /**
     * Must run after the views are bound, because it sets the background controller and the later
     * callbacks touch the other views. The background is ImageResources.imageIds at the shared
     * ImageResources.index, resized to 200 by 400.
     */
    public void loadData() {
        imageRequest = ImageRequestBuilder
                .newBuilderWithSource(DraweeUtils.resourceToUri(ImageResources.imageIds[ImageResources.index]))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(200, 400))
                .setAutoRotateEnabled(true)
                .build();

        controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setImageRequest(imageRequest)
                .build();

        backgroundImage.setController(controller);


        initAnimations();
        skuId = SkuManager.getInstance().getSkuId(false);
        userId = LoginUserInfoHelper.getInstance().getUserId();

        // Any other value, including null when no extra was given, falls through to fill_vacancy.
        if (TestPaperEnum.TestType.randomly.equals(testType)) {
            resolvedType = TestPaperEnum.TestType.randomly;
        } else if (TestPaperEnum.TestType.ch_en.equals(testType)) {
            resolvedType = TestPaperEnum.TestType.ch_en;
        } else if (TestPaperEnum.TestType.en_ch.equals(testType)) {
            resolvedType = TestPaperEnum.TestType.en_ch;
        } else {
            resolvedType = TestPaperEnum.TestType.fill_vacancy;
        }
        testScope = TestPaperEnum.TestScope.wrongword;

        // The presenter reports back through the WrongWordsView methods, chiefly showWrongWords,
        // which builds the pages.
        presenter = new WrongWordsPresenter(this, this, skuId);
        presenter.loadWrongWords(skuId, userId, resolvedType, testScope, 0);

    }


    /**
     * Shared click target for the four views wired by the subclass; ids that are not listed are
     * ignored.
     */
    void handleClick(View v) {
        switch (v.getId()) {
            case R.id.img_action_back:
                isFinished = true;
                finish();
                break;
            case R.id.iv_backgroud_wrong:
                // Steps to the next background and wraps from 8 back to 0, then rebuilds the
                // request the same way loadData does.
                ImageResources.index = ImageResources.index + 1;
                if (ImageResources.index == 9) {
                    ImageResources.index = 0;
                }
                imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(DraweeUtils.resourceToUri(ImageResources.imageIds[ImageResources.index]))
                        .setProgressiveRenderingEnabled(true)
                        .setResizeOptions(new ResizeOptions(200, 400))
                        .setAutoRotateEnabled(true)
                        .build();

                controller = Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(true)
                        .setImageRequest(imageRequest)
                        .build();

                backgroundImage.setController(controller);

                break;
            case R.id.rl_analysis_wrong_top:
                // Plays the word last passed to showWordCard.
                SpeechPlayer.playWordSpeech(this, currentWord.getWordName());
                break;
            case R.id.rl_shouhui_wrong:
                // Visibility changes at once rather than when the hide animation ends.
                analysisBar.startAnimation(hideAnimation);
                analysisBar.setVisibility(View.GONE);
                break;
        }

    }


    //显示
    public void setTitle(final String title) {
        titleText.setText(title);
    }

    /**
     * Null is ignored. An empty name, pronunciation or explanation leaves the previous word's text
     * in place rather than clearing it.
     */
    private void showWord(WordMissionLearn.WordLearn word) {
        if (word != null) {
            this.currentWord = word;
            if (!CommonUtils2.isNullOrEmpty(currentWord.getWordName())) {
                wordText.setText(currentWord.getWordName());
            }
            if (!CommonUtils2.isNullOrEmpty(currentWord.getPron())) {
                pronText.setText(currentWord.getPron());
            }
            if (!CommonUtils2.isNullOrEmpty(currentWord.getExplain())) {
                explainText.setText(currentWord.getExplain());
            }
        }
    }

    /**
     * Builds one page per paper, each told its index and subject type. It then disables swiping,
     * so pages change only through setCurrentItem, and starts the first page's countdown.
     * pageIndex is not reset here, so it keeps counting from its current value.
     */
    private void setupPager() {
        fragments = new ArrayList<Fragment>();
        fragments.clear();
        for (int i = 0; i < testPapers.size(); i++) {
            // Called once per page, so in random mode each page can get a different type.
            int subjectType = getSubjectType();
            WrongWordsFragment_ wrongWordsFragment = new WrongWordsFragment_();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            bundle.putInt("subjecttype", subjectType);
            wrongWordsFragment.setArguments(bundle);
            fragments.add(wrongWordsFragment);
        }
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        wrongWordsPager.setAdapter(adapter);
        adapter.setFragments(fragments);
        wrongWordsPager.setOnPageChangeListener(null);
        wrongWordsPager.setCurrentItem(0);
        wrongWordsPager.setNoScroll(true);
        startTimer();
    }

    /***
     * @return 返回当前试题类型
     */
    private int getSubjectType() {
        // Types are 2 for ch_en, 3 for en_ch and 4 for fill_vacancy, read from the type loadData
        // resolved. Random mode picks one of the three with equal chance.
        if (resolvedType.equals(TestPaperEnum.TestType.randomly)) {
            int res;
            Random rd = new Random();

            int i = rd.nextInt(3);

            int[] todo = {2, 3, 4};

            res = todo[i];
            return res;
        } else if (resolvedType.equals(TestPaperEnum.TestType.ch_en)) {
            return 2;
        } else if (resolvedType.equals(TestPaperEnum.TestType.en_ch)) {
            return 3;
        } else if (resolvedType.equals(TestPaperEnum.TestType.fill_vacancy)) {
            return 4;
        }
        return -1;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    private void initAnimations() {
        // Show scales the height from double to normal and hide from normal to double, with the
        // width unchanged; the pivot sits at the right edge and one view height above the top.
        showAnimation = new ScaleAnimation(1f, 1f, 2f, 1f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, -1);
        showAnimation.setDuration(animDuration);
        showAnimation.setInterpolator(new LinearInterpolator());
        // The listener callbacks in this class are empty, so the end of an animation triggers no
        // further work.
        showAnimation.setAnimationListener(this);

        hideAnimation = new ScaleAnimation(1f, 1f, 1f, 2f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, -1);
        hideAnimation.setDuration(animDuration);
        hideAnimation.setInterpolator(new LinearInterpolator());
        hideAnimation.setAnimationListener(this);


    }

    @Override
    public void showWrongWords(List<MissionTestPaper> testPapers) {
        // Copies into this activity's list, but the cache receives the list passed in, not this
        // copy: WrongWordsFragment reads its page from reviewPaperList.
        this.testPapers.clear();
        this.testPapers.addAll(testPapers);
        WordLearnedCache.reviewPaperList = testPapers;
        setupPager();
    }

    /**
     * Fills the analysis card with the word's text, then slides it in with the show animation.
     */
    public void showWordCard(WordMissionLearn.WordLearn word) {
        showWord(word);
        analysisBar.startAnimation(showAnimation);
        analysisBar.setVisibility(View.VISIBLE);

    }

    /**
     * Moves on at once, unlike the one-second delay of scheduleNextWord, and always starts a new
     * timer thread. On the last page it only opens the results.
     */
    public void nextQuestion() {
        if (pageIndex == testPapers.size()) {
            this.showResultDialog();
        } else {
            isFinished = false;
            isTimeUp = false;
            countdown = 20;
            timeProgress.setProgress(countdown * 10);
            timeText.setText(countdown + "s");
            pageIndex = pageIndex + 1;
            wrongWordsPager.setCurrentItem(pageIndex - 1);
            startTimer();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // isFinished is set before finishing so any pending tick ends the countdown chain.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isFinished = true;
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /***
     * @Description: 弹出 结果对话框
     */
    private void showResultDialog() {
        // show() runs before setContentView, and the inflated layout then fills the dialog window;
        // touches outside cannot dismiss it.
        dialog = new AlertDialog.Builder(this).create();
        View newword_dialog = LayoutInflater.from(this).inflate(R.layout.newworddialog, null);
        dialog.show();
        dialog.setContentView(newword_dialog);
        dialog.setCanceledOnTouchOutside(false);


        TextView newwordnum = (TextView) newword_dialog.findViewById(R.id.tv_newnum);
        TextView dorightnum = (TextView) newword_dialog.findViewById(R.id.tv_doright_num);
        TextView leftnum = (TextView) newword_dialog.findViewById(R.id.tv_left_num);
        TextView dialog_back = (TextView) newword_dialog.findViewById(R.id.dilog_back);
        TextView dialog_goon = (TextView) newword_dialog.findViewById(R.id.dilog_goon);

        TextView jindu_tv = (TextView) newword_dialog.findViewById(R.id.tv_new);
        newwordnum.setText("" + testPapers.size());
        jindu_tv.setText("本次学习错词");

        // The second count is the size of WordLearnedCache.wrongTimeInfoList and the third is the
        // total minus it; 10 papers with 3 entries show 10, 3 and 7. Continue is hidden when the
        // third count is 0.
        dorightnum.setText("" + WordLearnedCache.wrongTimeInfoList.size());
        leftnum.setText("" + (testPapers.size() - WordLearnedCache.wrongTimeInfoList.size()));
        if ((testPapers.size() - WordLearnedCache.wrongTimeInfoList.size()) == 0) {
            dialog_goon.setVisibility(View.GONE);
        } else {
            dialog_goon.setVisibility(View.VISIBLE);
        }
        dialog_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                finish();
                // Both exits clear the shared list so the next run counts from zero.
                WordLearnedCache.wrongTimeInfoList.clear();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        dialog_goon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Restarts this screen in the same mode under the "subjecttype" extra, which
                // WrongWordActivity_ reads back into testType.
                Intent intent = new Intent(WrongWordActivity.this, WrongWordActivity_.class);
                intent.putExtra("subjecttype", testType);
                dialog.dismiss();
                startActivity(intent);
                finish();
                WordLearnedCache.wrongTimeInfoList.clear();
                NBSActionInstrumentation.onClickEventExit();
            }
        });


    }


    //子线程  延迟1秒后发送消息切换下一题
    public void scheduleNextWord() {
        // The page change itself runs on timerHandler as message 1, which resets the countdown and
        // restarts the timer only if it had stopped at zero.
        nextWordThread = new Thread() {
            @Override
            public void run() {
                try {
                    this.sleep(1000);
                    timerHandler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        nextWordThread.start();
    }

    @Override
    protected void onDestroy() {
        if (null != bitmap) {
            bitmap.recycle();
        }


        if (timerHandler != null) {
            // Dropping queued messages keeps a tick or page change from touching the views after
            // destruction. Interrupting a sleeping thread makes it exit through
            // InterruptedException without sending.
            timerHandler.removeCallbacksAndMessages(null);
        }
        if (timerThread != null) {
            timerThread.interrupt();
            timerThread = null;// 销毁线程

        }
        if (nextWordThread != null) {
            nextWordThread.interrupt();
        }
        // Clears the shared list so a later screen starts its counts fresh.
        WordLearnedCache.wrongTimeInfoList.clear();
        super.onDestroy();
    }

}
