package com.evdanix.cet.activity.words.newwords;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.words.newwords.callback.NewWordsCallback;
import com.evdanix.cet.activity.words.newwords.presenter.NewWordsPresenter;
import com.evdanix.cet.activity.words.wordlearned.WordLearnedCache;
import com.evdanix.cet.adapter.MyFragmentPagerAdapter;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.common.user.WordStateHelper;
import com.evdanix.cet.repository.network.NewShengCiDao;
import com.evdanix.cet.entity.MissionTestPaper;
import com.evdanix.cet.entity.TestPaperEnum;
import com.evdanix.cet.entity.WordMissionLearn;
import com.evdanix.cet.fragment.words.NewWordsFragment_;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.cet.util.ImageResources;
import com.evdanix.cet.util.SpeechPlayer;
import com.evdanix.cet.view.NoScrollViewPager;
import com.evdanix.cet.view.sidebar.FixedDurationScroller;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Drills the user's new words one paper per page, with progress counting answered words. A dialog
 * offers to go again once the last page is done.
 */
public class NewwordsActivity extends BaseActivity implements Animation.AnimationListener, NewWordsCallback {
    RelativeLayout backLayout;
    TextView titleView;
    ProgressBar progressBar;
    TextView progressNumView;
    NoScrollViewPager viewPager;
    RelativeLayout zumingLayout;

    SimpleDraweeView backgroundView;

    TextView wordView;
    TextView pronView;
    TextView explainView;
    ImageView videoPlayView;

    RelativeLayout recallLayout;
    RelativeLayout analysisTopLayout;
    RelativeLayout analysisBar;

    private int skuId = -1;
    private int userId;
    private NewWordsPresenter presenter;
    public boolean answering = false;
    /**
     * 1-based page number. The pager item shown is currentPage - 1.
     */
    private int currentPage = 1;
    private int answeredCount = 0;

    private com.facebook.imagepipeline.request.ImageRequest imageRequest;
    private com.facebook.drawee.interfaces.DraweeController imageController;

    @Override
    public void initViews() {
        titleView.setText(getString(R.string.wordnew_title));
        imageRequest = ImageRequestBuilder.newBuilderWithSource(DraweeUtils.resourceToUri(ImageResources.imageIds[ImageResources.index]))
                .setProgressiveRenderingEnabled(true).setResizeOptions(new ResizeOptions(200, 400)).setAutoRotateEnabled(true).build();
        imageController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setImageRequest(imageRequest).build();
        backgroundView.setController(imageController);

        initAnimations();
        skuId = SkuManager.getInstance().getSkuId(false);
        testType = TestPaperEnum.TestType.fill_vacancy;
        testScope = TestPaperEnum.TestScope.newword;
        userId = LoginUserInfoHelper.getInstance().getUserId();
        presenter = new NewWordsPresenter(this, this, skuId);
        presenter.loadPapers(skuId, userId, testType, testScope, 0);
        // Swaps ViewPager's private scroller by reflection so page changes use a scroll duration
        // of 5. If reflection fails, the exception is ignored and the default scroller stays.
        try {
            Field mScroller = null;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(viewPager.getContext(), new AccelerateInterpolator());
            mScroller.set(viewPager, scroller);
            scroller.setDuration(5);
        } catch (Exception e) {
        }
    }

    @Override
    public void setupStatusBarStyle() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        NewShengCiDao.deleteAllNewShengCi();
    }

    private ScaleAnimation slideUpAnim;
    private ScaleAnimation slideDownAnim;
    private long duration = 500;

    private void initAnimations() {
        // Scales height from 2x to 1x around a pivot one view-height above the top edge.
        // slideDownAnim below does the reverse, and both last 500 ms.
        slideUpAnim = new ScaleAnimation(1.0F, 1.0F, 2.0F, 1.0F, Animation.RELATIVE_TO_SELF,
                1.0F, Animation.RELATIVE_TO_SELF, (float) -1);
        slideUpAnim.setDuration(duration);
        slideUpAnim.setInterpolator(new LinearInterpolator());
        slideUpAnim.setAnimationListener(this);

        slideDownAnim = new ScaleAnimation(1.0F, 1.0F, 1.0F, 2.0F, Animation.RELATIVE_TO_SELF,
                1.0F, Animation.RELATIVE_TO_SELF, (float) -1);
        slideDownAnim.setDuration(duration);
        slideDownAnim.setInterpolator(new LinearInterpolator());
        slideDownAnim.setAnimationListener(this);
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
     * 监听点击
     *
     * @param view
     */
    void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.img_action_back:
                finish();
                break;
            case R.id.iv_backgroud_newword:
                // ImageResources.index is static, so the chosen background carries over to later
                // screens. It wraps to 0 on reaching 9, giving indices 0 to 8.
                ImageResources.index++;
                if (ImageResources.index == 9)
                    ImageResources.index = 0;
                imageRequest = ImageRequestBuilder.newBuilderWithSource(DraweeUtils.resourceToUri(ImageResources.imageIds[ImageResources.index]))
                        .setProgressiveRenderingEnabled(true).setResizeOptions(new ResizeOptions(200, 400)).setAutoRotateEnabled(true).build();
                imageController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setImageRequest(imageRequest).build();
                backgroundView.setController(imageController);
                break;
            case R.id.rl_analysis_new_top:
                // currentWord is set only by showWord.
                SpeechPlayer.playWordSpeech(NewwordsActivity.this, currentWord.getWordName());
                break;
        }
    }

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private TestPaperEnum.TestScope testScope; //测试范围
    private TestPaperEnum.TestType testType;   //测试试卷类型

    private void setupPager() {
        // One fragment per paper, each told its position through the "index" argument.
        fragments = new ArrayList<>();
        fragments.clear();
        for (int i = 0; i < papers.size(); i++) {
            NewWordsFragment_ fragment = new NewWordsFragment_();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(adapter);
        adapter.setFragments(fragments);
        viewPager.setOnPageChangeListener(null);
        viewPager.setCurrentItem(0);
        // Swiping is off, so pages change only from code.
        viewPager.setNoScroll(true);

    }

    List<MissionTestPaper> papers = new ArrayList<>();

    @Override
    public void onPapersLoaded(List<MissionTestPaper> testPapers) {
        // A null or empty list leaves the current papers and pager as they are.
        if (testPapers != null && testPapers.size() > 0) {
            papers.clear();
            papers.addAll(testPapers);
            // Stored in a static field of WordLearnedCache, so it outlives this activity.
            WordLearnedCache.paperList = testPapers;
            // Each answered word adds 10 to the bar. For example, 5 papers give a maximum of 50,
            // and three answers show 30.
            progressBar.setMax(papers.size() * 10);
            progressBar.setProgress(0);
            progressNumView.setText("0/" + papers.size());
            setupPager();
        }
    }

    private WordMissionLearn.WordLearn currentWord;

    private void showWordInfo(WordMissionLearn.WordLearn word) {
        if (word != null) {
            this.currentWord = word;
            if (!CommonUtils2.isNullOrEmpty(currentWord.getWordName())) {
                wordView.setText(currentWord.getWordName());
            }
            if (!CommonUtils2.isNullOrEmpty(currentWord.getPron())) {
                pronView.setText(currentWord.getPron());
            }
            if (!CommonUtils2.isNullOrEmpty(currentWord.getExplain())) {
                explainView.setText(currentWord.getExplain());
            }
        }
    }

    private void setAnalysisClickListener(WordMissionLearn.WordLearn word) {
        recallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                analysisBar.startAnimation(slideDownAnim);
                analysisBar.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 隐藏缩放遮盖层
     */
    public void hideAnalysis() {
        zumingLayout.setVisibility(View.GONE);
    }

    /**
     * 当前单词回答结果
     */
    public void onWordAnswered(WordMissionLearn.WordLearn word) {
        // answering is true only while this method runs.
        answering = true;
        if (word != null)
            WordStateHelper.getInstance().clearNewWord(word.getWordId());
        // On the last page the dialog opens and the answer is still counted.
        if (currentPage == papers.size()) {
            showFinishDialog();
            answeredCount++;
            progressBar.setProgress(answeredCount * 10);
            progressNumView.setText(answeredCount + "/" + papers.size());
        } else {
            zumingLayout.setVisibility(View.VISIBLE);
            currentPage++;
            answeredCount++;
            viewPager.setCurrentItem(currentPage - 1);
            progressBar.setProgress(answeredCount * 10);
            progressNumView.setText(answeredCount + "/" + papers.size());
        }
        answering = false;
    }

    public void showNextPage() {
        // Moves on without counting an answer, unlike onWordAnswered and the handler.
        if (currentPage == papers.size()) {
            showFinishDialog();
        } else {
            zumingLayout.setVisibility(View.VISIBLE);
            currentPage++;
            viewPager.setCurrentItem(currentPage - 1);
        }
    }

    public void showWord(WordMissionLearn.WordLearn word) {
        showWordInfo(word);
        setAnalysisClickListener(word);
        analysisBar.startAnimation(slideUpAnim);
        analysisBar.setVisibility(View.VISIBLE);
    }

    public void scheduleNextPage() {
        // Waits one second off the UI thread, then messages the handler, which advances and counts
        // one answer.
        nextPageThread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.currentThread().sleep(1000);
                    handler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        nextPageThread.start();
    }

    private Thread nextPageThread;

    /**
     * Created with the activity on the main thread, so handleMessage updates views there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (currentPage == papers.size()) {
                showFinishDialog();
            } else {
                zumingLayout.setVisibility(View.VISIBLE);
                answeredCount++;
                currentPage++;
                viewPager.setCurrentItem(currentPage - 1);
                progressBar.setProgress(answeredCount * 10);
                progressNumView.setText(answeredCount + "/" + papers.size());
            }
        }
    };

    private AlertDialog finishDialog;

    /**
     * 显示完成操作框
     */
    private void showFinishDialog() {
        finishDialog = new AlertDialog.Builder(NewwordsActivity.this).create();
        View view = LayoutInflater.from(NewwordsActivity.this).inflate(R.layout.newworddialog, null);
        // The custom layout is set after show(), once the dialog's window exists.
        finishDialog.show();
        finishDialog.setContentView(view);
        finishDialog.setCanceledOnTouchOutside(false);
        TextView new_numView = (TextView) view.findViewById(R.id.tv_newnum);
        TextView doright_num = (TextView) view.findViewById(R.id.tv_doright_num);
        TextView left_numView = (TextView) view.findViewById(R.id.tv_left_num);
        TextView backView = (TextView) view.findViewById(R.id.dilog_back);
        TextView goonView = (TextView) view.findViewById(R.id.dilog_goon);
        // Shows total papers, entries in unknownTimeInfoList and their difference. For example, 10
        // papers and 7 entries show 10, 7 and 3.
        new_numView.setText("" + papers.size());
        doright_num.setText("" + WordLearnedCache.unknownTimeInfoList.size());
        left_numView.setText("" + (papers.size() - WordLearnedCache.unknownTimeInfoList.size()));
        // Continue is hidden when the difference is zero.
        if ((papers.size() - WordLearnedCache.unknownTimeInfoList.size()) == 0) {
            goonView.setVisibility(View.GONE);
        } else {
            goonView.setVisibility(View.VISIBLE);
        }
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finishDialog.dismiss();
                finish();
                // The shared static list is cleared on both exits and again in onDestroy.
                WordLearnedCache.unknownTimeInfoList.clear();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        goonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens a fresh new-words screen before finishing this one.
                finishDialog.dismiss();
                AppNavigator.getInstance().openNewWords(NewwordsActivity.this);
                finish();
                WordLearnedCache.unknownTimeInfoList.clear();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops queued advance messages so none is handled after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        if (nextPageThread != null) {
            nextPageThread.interrupt();
        }
        WordLearnedCache.unknownTimeInfoList.clear();
        super.onDestroy();
    }
}
