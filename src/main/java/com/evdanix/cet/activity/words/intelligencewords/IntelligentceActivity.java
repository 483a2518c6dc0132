/*
 * Runs a timed word-review quiz: one pager page per loaded test paper, each page given 20 seconds,
 * then a summary dialog. applyAutoSize loads the background and reads the scope, then asks
 * PaperPresenter for papers; onPapersLoaded builds the pager and starts the first countdown. Timer
 * ticks and the delayed advance run on short-lived threads that post messages to timerHandler, so
 * all view updates happen on the main thread. The finishing, timedOut and flag fields are shared
 * between the click handlers, the handler and nextQuestion, and decide whether a countdown chain
 * keeps going. Results come from the shared WordLearnedCache lists, which are cleared on every
 * exit path.
 */
package com.evdanix.cet.activity.words.intelligencewords;

import android.app.AlertDialog;
import android.content.Intent;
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

import com.evdanix.cet.R;
import com.evdanix.cet.activity.LchiBaseActivity;
import com.evdanix.cet.activity.words.intelligencewords.presenter.PaperPresenter;
import com.evdanix.cet.activity.words.intelligencewords.view.PaperView;
import com.evdanix.cet.activity.words.wordlearned.WordLearnedCache;
import com.evdanix.cet.adapter.MyFragmentPagerAdapter;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.entity.MissionTestPaper;
import com.evdanix.cet.entity.TestPaperEnum;
import com.evdanix.cet.entity.WordMissionLearn;
import com.evdanix.cet.fragment.words.IntelligenceWordsFragment_;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.cet.util.ImageResources;
import com.evdanix.cet.util.SpeechPlayer;
import com.evdanix.cet.view.NoScrollViewPager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class IntelligentceActivity extends LchiBaseActivity implements ScaleAnimation.AnimationListener, PaperView{

    RelativeLayout backLayout;
    TextView titleText;
    NoScrollViewPager viewPager;
    TextView wordText;
    TextView pronText;
    TextView explainText;
    ImageView videoImage;
    RelativeLayout collapseLayout;
    RelativeLayout analysisTopLayout;
    RelativeLayout analysisBar;
    ProgressBar timeProgress;
    ProgressBar timeProgressRed;
    TextView timeText;
    SimpleDraweeView backgroundImage;

    private Thread timerThread;
    private Thread nextQuestionThread;
    private PaperPresenter presenter;
    private TestPaperEnum.TestType testType;
    private TestPaperEnum.TestScope testScope;
    private WordMissionLearn.WordLearn currentWord;
    private AlertDialog dialog;
    private com.facebook.imagepipeline.request.ImageRequest imageRequest;
    private com.facebook.drawee.interfaces.DraweeController imageController;
    private ScaleAnimation showAnimation;
    private ScaleAnimation hideAnimation;
    private long animDuration = 500;

    private int skuId = -1;
    private int userId = -1;
    public int scopeType = -1;
    /**
     * One-based position in paperList; the pager page shown is always currentIndex - 1.
     */
    private int currentIndex = 1;
    List<MissionTestPaper> paperList = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Seconds left on the current question; the progress bars show countdown * 10, so 20 seconds
     * fills 200.
     */
    private int countdown = 20;
    /**
     * Set only when a countdown reaches zero; the advance message restarts the timer only while it
     * is true.
     */
    private boolean flag = false;
    /**
     * When true, the next timer tick stops the countdown chain instead of scheduling another tick.
     */
    public boolean finishing = false;
    public boolean timedOut = false;


    /**
     * Dispatches clicks from the views wired up by the subclass in onViewChanged; ids that match
     * no case are ignored.
     */
    void handleClick(View v) {
        switch (v.getId()) {
            case R.id.img_action_back:
                // Set before finish() so a tick already queued on timerHandler stops instead of
                // updating views.
                finishing = true;
                this.finish();
                break;
            case R.id.rl_analysis_intelligence_top:
                // currentWord is set only by bindWord, so this case expects a word to have been
                // shown first.
                SpeechPlayer.playWordSpeech(this, currentWord.getWordName());
                break;
            case R.id.rl_shouhui_intelligence:
                analysisBar.startAnimation(hideAnimation);
                analysisBar.setVisibility(View.GONE);
                break;
            case R.id.iv_backgroud_intelligence:
                // Steps to the next background image and wraps from 9 back to 0, so the index
                // cycles through 0 to 8.
                ImageResources.index++;
                if (ImageResources.index == 9) {
                    ImageResources.index = 0;
                }
                imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(DraweeUtils.resourceToUri(ImageResources.imageIds[ImageResources
                                .index]))
                        .setProgressiveRenderingEnabled(true).setResizeOptions(new ResizeOptions(200, 400))
                        .setAutoRotateEnabled(true).build();
                imageController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                        .setImageRequest(imageRequest).build();
                backgroundImage.setController(imageController);
                break;
        }

    }

    /**
     * Called once the views are bound; it must run after that because it writes to titleText and
     * backgroundImage.
     */
    public void applyAutoSize() {
        imageRequest = ImageRequestBuilder
                .newBuilderWithSource(DraweeUtils.resourceToUri(ImageResources.imageIds[ImageResources
                        .index]))
                .setProgressiveRenderingEnabled(true).setResizeOptions(new ResizeOptions(200, 400))
                .setAutoRotateEnabled(true).build();
        imageController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                .setImageRequest(imageRequest).build();
        backgroundImage.setController(imageController);
        initAnimations();
        skuId = SkuManager.getInstance().getMissionId(false);
        userId = LoginUserInfoHelper.getInstance().getUserId();
        // Only scope values 0, 1 and 2 set scopeType and a title; any other value leaves scopeType
        // at -1 and keeps the title from the layout.
        int scopeExtra = getIntent().getIntExtra("scopetype", -1);
        if (scopeExtra == 0) {
            scopeType = 0;
            titleText.setText("首次复习");
        } else if (scopeExtra == 1) {
            scopeType = 1;
            titleText.setText("二次复习");
        } else if (scopeExtra == 2) {
            scopeType = 2;
            titleText.setText("全局复习");
        }
        testType = TestPaperEnum.TestType.randomly;
        testScope = TestPaperEnum.TestScope.intelligent;
        presenter = new PaperPresenter(this, this, skuId);
        // Starts the load; the list arrives through onPapersLoaded, the PaperView callback, which
        // builds the pager.
        presenter.loadPapers(skuId, userId, testType, testScope, scopeType);
    }

    /**
     * A null word is ignored, and the previous word stays current; each text field is updated only
     * when its value is non-empty, so an empty value leaves the earlier word's text visible.
     */
    private void bindWord(WordMissionLearn.WordLearn currentWord) {
        if (currentWord == null) {
            return;
        } else {
            this.currentWord = currentWord;
        }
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

    /**
     * Each paper gets its own fragment, told its zero-based index, the total count and a randomly
     * chosen subject type.
     */
    private void setupPager() {
        fragments = new ArrayList<>();
        fragments.clear();
        for (int i = 0; i < paperList.size(); i++) {
            int subjecttype = randomSubjectType();
            IntelligenceWordsFragment_ intelligenceWordsFragment = new
                    IntelligenceWordsFragment_();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            bundle.putInt("total", paperList.size());
            bundle.putInt("subjecttype", subjecttype);
            intelligenceWordsFragment.setArguments(bundle);
            fragments.add(intelligenceWordsFragment);
        }
        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(
                getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        fragmentPagerAdapter.setFragments(fragments);
        viewPager.setOnPageChangeListener(null);
        viewPager.setCurrentItem(0);
        // The first question's countdown starts here, once the pages exist.
        startTimer();
        viewPager.setNoScroll(true);
    }

    /**
     * Picks 2, 3 or 4 with equal chance: nextInt(3) returns 0 to 2, and that value indexes the
     * array.
     */
    private int randomSubjectType() {
        Random random = new Random();
        int index = random.nextInt(3);
        int[] probs = {2, 3, 4};
        return probs[index];
    }

    /**
     * Both animations scale only vertically, with the pivot at the right edge and one view height
     * above the top: show shrinks from double height to normal, hide grows from normal to double.
     */
    private void initAnimations() {
        showAnimation = new ScaleAnimation(1.0f, 1.0f, 2.0f, 1.0f, Animation
                .RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        showAnimation.setDuration(animDuration);
        showAnimation.setInterpolator(new LinearInterpolator());
        showAnimation.setAnimationListener(this);

        hideAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 2.0f, Animation
                .RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        hideAnimation.setDuration(animDuration);
        hideAnimation.setInterpolator(new LinearInterpolator());
        hideAnimation.setAnimationListener(this);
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

    /**
     * Both animations are started back to back, so the show animation takes over and the bar ends
     * VISIBLE with the new word bound.
     */
    public void showNextWord(WordMissionLearn.WordLearn wordLearn) {
        analysisBar.startAnimation(hideAnimation);
        analysisBar.setVisibility(View.GONE);
        bindWord(wordLearn);
        analysisBar.startAnimation(showAnimation);
        analysisBar.setVisibility(View.VISIBLE);
    }

    /**
     * At the last paper the summary dialog opens; otherwise it moves to the next page, resets the
     * countdown to 20 seconds and clears both flags.
     */
    public void nextQuestion() {
        if (currentIndex == paperList.size()) {
            showResultDialog();
        } else {
            timedOut = false;
            finishing = false;
            currentIndex++;
            viewPager.setCurrentItem(currentIndex - 1);
            countdown = 20;
            timeProgress.setProgress(countdown * 10);
            timeText.setText(countdown + "s");
            startTimer();
        }
    }

    /**
     * The cache gets the same list object that was passed in, while paperList gets its own copy of
     * the elements.
     */
    @Override
    public void onPapersLoaded(List<MissionTestPaper> papers) {
        paperList.clear();
        paperList.addAll(papers);
        WordLearnedCache.pendingPaperList = papers;
        setupPager();
    }


    /**
     * Each call schedules exactly one tick about a second later, and the handler starts the next
     * one, so the countdown is a chain of one-shot threads.
     */
    private void startTimer() {
        timerThread = new Thread() {
            @Override
            public void run() {
                try {
                    timerThread.sleep(1000);
                    timerHandler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        timerThread.start();
    }

    /**
     * Sends the advance message about one second after the call, so the answer can stay on screen
     * briefly first.
     */
    public void scheduleNextQuestion() {
        nextQuestionThread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1000);
                    timerHandler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        nextQuestionThread.start();
    }

    /**
     * Message 0 is a countdown tick and message 1 is the delayed advance; both run on the main
     * thread.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A stop was requested; the tick marks the question as timed out and does not
                    // reschedule.
                    if (finishing) {
                        timedOut = true;
                        return;
                    }
                    countdown--;
                    timeText.setText(countdown + "s");
                    timerHandler.removeCallbacks(timerThread);
                    // Values 19 to 11 use the normal bar, 10 to 1 the red bar, and anything else
                    // ends the question.
                    if (countdown <= 20 && countdown > 10) {
                        flag = false;
                        timeProgress.setVisibility(View.VISIBLE);
                        timeProgressRed.setVisibility(View.GONE);
                        timeProgress.setProgress(countdown * 10);
                        startTimer();
                    } else if (countdown > 0 && countdown <= 10) {
                        flag = false;
                        getResources();
                        timeProgress.setVisibility(View.GONE);
                        timeProgressRed.setVisibility(View.VISIBLE);
                        timeProgressRed.setProgress(countdown * 10);
                        startTimer();
                    } else {
                        flag = true;
                        timedOut = true;
                        timeProgress.setProgress(countdown * 10);
                        timeProgress.setVisibility(View.VISIBLE);
                        timeProgressRed.setVisibility(View.GONE);
                        EventBus.getDefault().post(currentIndex - 1);
                    }
                    break;
                case 1:
                    // Same advance as nextQuestion, except that at the last paper it also sets
                    // finishing, and it restarts the timer only when flag is true.
                    if (currentIndex == paperList.size()) {
                        finishing = true;
                        showResultDialog();
                    } else {
                        timedOut = false;
                        currentIndex++;
                        viewPager.setCurrentItem(currentIndex - 1);
                        countdown = 20;
                        timeProgress.setProgress(countdown * 10);
                        timeText.setText(countdown + "s");
                        if (flag) startTimer();
                    }
                    break;
            }
        }
    };

    /**
     * 设置返回监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like the back button: finishing is set so queued ticks stop, and the
        // event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishing = true;
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the summary from the paper count and the number of entries in
     * WordLearnedCache.doneTimeInfoList.
     */
    private void showResultDialog() {
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(this).inflate(R.layout.newworddialog, null);
        // The custom layout is set after show(), once the dialog window exists; touches outside
        // the dialog are then blocked.
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_newnum = (TextView) view.findViewById(R.id.tv_newnum);
        TextView tv_doright_num = (TextView) view.findViewById(R.id.tv_doright_num);
        TextView tv_left_num = (TextView) view.findViewById(R.id.tv_left_num);
        TextView dilog_back = (TextView) view.findViewById(R.id.dilog_back);
        TextView dilog_goone = (TextView) view.findViewById(R.id.dilog_goon);
        final TextView tv_new = (TextView) view.findViewById(R.id.tv_new);
        tv_newnum.setText("" + paperList.size());
        tv_doright_num.setText("" + WordLearnedCache.doneTimeInfoList.size());
        tv_new.setText("本次复习单词");
        // Example: 10 papers with 7 done entries shows 3 left and keeps the continue button; 0
        // left hides it.
        tv_left_num.setText("" + (paperList.size() - WordLearnedCache
                .doneTimeInfoList.size()));
        if ((paperList.size() - WordLearnedCache
                .doneTimeInfoList.size()) == 0) {
            dilog_goone.setVisibility(View.GONE);

        } else {
            dilog_goone.setVisibility(View.VISIBLE);

        }

        dilog_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);//Instrumentation
                dialog.dismiss();
                WordLearnedCache.doneTimeInfoList.clear();
                finish();
                NBSActionInstrumentation.onClickEventExit();//Instrumentation
            }
        });

        dilog_goone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);//Instrumentation
                // Continue starts a fresh instance with the same scope and clears the done list,
                // so the new run starts from zero.
                Intent temp_intent = new Intent(IntelligentceActivity.this,
                        IntelligentceActivity_.class);
                temp_intent.putExtra("scopetype", scopeType);
                dialog.dismiss();
                startActivity(temp_intent);
                WordLearnedCache.doneTimeInfoList.clear();
                finish();
                NBSActionInstrumentation.onClickEventExit();//Instrumentation
            }
        });
    }

    /**
     * Removes queued messages and interrupts sleeping timer threads, so no tick or advance reaches
     * views after destruction.
     */
    @Override
    protected void onDestroy() {
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        if (timerThread != null) {
            timerThread.interrupt();
            timerThread = null;
        }
        if (nextQuestionThread != null) {
            nextQuestionThread.interrupt();
            nextQuestionThread = null;
        }
        // The done list is shared through WordLearnedCache, so it is cleared here to keep it from
        // carrying over into the next session.
        WordLearnedCache.doneTimeInfoList.clear();
        super.onDestroy();
    }
}
