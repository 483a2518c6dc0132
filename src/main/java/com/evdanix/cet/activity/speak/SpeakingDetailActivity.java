/*
 * Shows one oral item: its theme image, texts, a reference recording with a countdown bar, the
 * top-ranked user's recording with a like button, and the user's own evaluation results in a paged
 * strip with radio-button dots. setupStatusBarStyle reads the item id from the intent and starts
 * the presenters, whose results arrive in showDetail and showDetailTopten; both are cached as JSON
 * and read back from that cache when a request fails. Once the detail is set, uploaded records are
 * synced into KouYuRecordDao and refreshPingCeResult builds either the result pager or the
 * recording fragment. All playback shares the static SpeechPlayer.player and playHandler, which
 * runs a 100 ms tick loop for the reference recording.
 */
package com.evdanix.cet.activity.speak;

import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.badoo.mobile.util.WeakHandler;
import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.speak.oral.OralDetailView;
import com.evdanix.cet.activity.speak.presenter.OralDetailPresenter;
import com.evdanix.cet.activity.speak.presenter.OralLikePresenter;
import com.evdanix.cet.activity.speak.presenter.OralRankPresenter;
import com.evdanix.cet.adapter.kouyu.KouYuCePingResultVpAdapter;
import com.evdanix.cet.cache.CacheManager;
import com.evdanix.cet.kouyu.dao.KouYuRecordDao;
import com.evdanix.cet.event.EmptyConfig;
import com.evdanix.cet.event.EmptyState;
import com.evdanix.cet.event.KouYuPingCeHolder;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralDetailInfo;
import com.evdanix.cet.entity.OralDetailToptenInfo;
import com.evdanix.cet.entity.kouyu.KouYuPingCeJiLu;
import com.evdanix.cet.entity.kouyu.RefreshInfo;
import com.evdanix.cet.entity.kouyu.UploadKouYuRecordResult;
import com.evdanix.cet.fragment.forum.domain.BaseCallback;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.fragment.kouyu.kouyu_detail.view.PingCeFragent_;
import com.evdanix.cet.fragment.kouyu.kouyu_detail.view.PingCeResultFragment;
import com.evdanix.cet.util.AnimationHelper;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DensityUtils;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.cet.util.FragmentHelper;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.util.SpeechPlayer;
import com.evdanix.cet.view.DownloadDialog;
import com.evdanix.cet.view.RadioButton;
import com.evdanix.cet.view.RoundCornerProgressBar;
import com.evdanix.cet.view.kouyu.CustomViewPager;
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.luntan.voiceplay.VoicePlayer;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.living.sdk.core.utils.LivingJumpAppUtils;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * Serves as the view for the detail, ranking and like presenters and as listener for the two panel
 * animations. EventBus delivers the login and pause events only while registered, from initData
 * until releaseResources.
 */
public class SpeakingDetailActivity extends BaseActivity implements Animation.AnimationListener, SpeakingView, OralDetailView {


    TextView shareView;
    ScrollView contentScrollView;

    /**
     * Added to an indicator position to form a radio button id, so radioIdFor and
     * createStyledRadioButton always agree. Position 5 is the trailing button placed after the
     * record dots, and the lookups for id 0 depend on this mapping.
     */
    private final int radioIdBase = 1430;

    private FragmentManager fragmentManager;

    private CustomViewPager resultViewPager;
    private KouYuCePingResultVpAdapter resultAdapter;
    RelativeLayout backButtonLayout;

    RelativeLayout toptenCloseLayout;
    RelativeLayout toptenOpenLayout;
    RelativeLayout headerLayout;
    LinearLayout toptenPanel;
    RelativeLayout backLayout;

    SimpleDraweeView themeImageView;
    TextView titleText;
    TextView referenceText;
    TextView authorText;
    SimpleDraweeView playButtonView;
    TextView playStatusText;
    TextView secondsText;
    RoundCornerProgressBar playProgressBar;
    SimpleDraweeView userAvatarView;
    TextView usernameText;
    TextView scoreText;
    TextView praiseCountText;
    TextView praiseStatusText;
    SimpleDraweeView toptenPlayIcon;
    SimpleDraweeView userAvatarLargeView;
    RelativeLayout testPlayLayout;
    RelativeLayout testPlayButtonLayout;
    RelativeLayout praiseLayout;
    RelativeLayout slidingPanel;

    RelativeLayout errorLayout;
    TextView errorText;

    LinearLayout bottomLayout;
    FrameLayout frameContainer;
    FrameLayout resultViewPagerContainer;
    RadioGroup indicatorGroup;
    DownloadDialog waitDialog;
    /**
     * Read from the intent extra "id" (default -1); it keys every request and both cache entries.
     */
    int oralId;
    /**
     * Taken from the login helper at setup and used for ranking and like calls.
     */
    int userId;
    CacheManager cacheHelper;

    private OralDetailPresenter oralDetailPresenter;
    private OralRankPresenter toptenPresenter;
    private OralLikePresenter praisePresenter;
    private OralDetailInfo oralDetail;
    private OralDetailToptenInfo toptenDetail;
    /**
     * Length of the reference recording in 100 ms ticks, audioSecond * 10. A 12 s clip gives 120
     * ticks, which is also the bar maximum set in renderOralDetail.
     */
    private int playTickMax;
    /**
     * Ticks played so far. pauseAudio keeps it so a resume continues the countdown; completion,
     * closing the panel and pausing the screen set it back to 0.
     */
    private int playedTicks = 0;
    /**
     * Whole seconds shown in secondsText; updateProgress lowers it every tenth tick.
     */
    private int remainingSeconds;
    /**
     * True while the reference recording plays. Before starting either recording, the code checks
     * this flag and isTestAudioPlaying, so the two never play together.
     */
    private boolean isAudioPlaying = false;
    private boolean isTestAudioPlaying = false;
    /**
     * Set after a like succeeds here. toptenDetail still holds the old hasPraise value, so this
     * flag is what refuses a second like.
     */
    private boolean hasPraised = false;
    /**
     * Intent extra "fragementindex" (default -1), sent back in RefreshInfo after each new
     * evaluation.
     */
    private int fragmentIndex;
    DownloadDialog achieveDialog;
    /**
     * Main-thread handler that is passed to SpeechPlayer and also drives the tick loop. Message 0
     * resets after the reference recording ends, 1 is a progress tick, 2 resets the
     * ranked-recording icon, and 3 resets only the play button look, leaving progress as it is.
     */
    private Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //播放完成
                    isAudioPlaying = false;
                    playedTicks = 0;
                    // Restoring the full tick budget and seconds makes the next tap start from the
                    // beginning.
                    playTickMax = oralDetail.getAudioSecond() * 10;
                    remainingSeconds = oralDetail.getAudioSecond();
                    playButtonView.clearAnimation();
                    playButtonView.setBackgroundResource(R.drawable.bofang);
                    playProgressBar.setProgress(playTickMax);
                    secondsText.setText(remainingSeconds + "");
                    // Drops any tick that is still queued, so the loop cannot run after the reset.
                    playHandler.removeCallbacksAndMessages(null);
                    break;
                case 1:
                    //播放进度
                    updateProgress();
                    playedTicks++;
                    // With 120 ticks the loop handles ticks 0 to 119, 100 ms apart, and then sends
                    // message 0, about 12 s after the first tick.
                    if (playedTicks < playTickMax) {
                        playHandler.sendEmptyMessageDelayed(1, 100);
                    } else {
                        playHandler.sendEmptyMessage(0);
                    }
                    break;
                case 2:
                    //播放完成
                    isTestAudioPlaying = false;
                    toptenPlayIcon.clearAnimation();
                    toptenPlayIcon.setBackgroundResource(R.drawable.topten_bofang);
                    playStatusText.setText("");
                    break;
                case 3:
                    isAudioPlaying = false;
                    playButtonView.clearAnimation();
                    playButtonView.setBackgroundResource(R.drawable.bofang);
                    break;
            }
        }
    };

    /**
     * Because it runs before playedTicks grows, tick 0 already counts a second down: a 12 s clip
     * shows 11 at once, 10 at tick 10 and 0 at tick 110. The bar shows the ticks left, for example
     * 120 - 30 = 90 after 3 s.
     */
    private void updateProgress() {
        if (playedTicks % 10 == 0) {
            remainingSeconds--;
            secondsText.setText(remainingSeconds + "");
        }
        playProgressBar.setProgress(playTickMax - playedTicks);
    }

    /**
     * Panel animation length in milliseconds.
     */
    private long animDuration = 300;

    private ScaleAnimation showPanelAnimation;

    private ScaleAnimation hidePanelAnimation;

    /**
     * 初始化动画.
     */
    private void initAnimations() {
        // Scales only vertically, from twice the height down to normal. The pivot is the right
        // edge and one view height above the top, so the panel seems to settle into place; the
        // hide animation runs the reverse, 1 to 2.
        showPanelAnimation = new ScaleAnimation(1.0f, 1.0f, 2.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                1f, Animation.RELATIVE_TO_SELF, -1f);
        showPanelAnimation.setDuration(animDuration);
        showPanelAnimation.setInterpolator(new LinearInterpolator());
        // The activity's listener callbacks further down are empty, so nothing runs when the
        // animations end.
        showPanelAnimation.setAnimationListener(this);
        hidePanelAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF,
                1f, Animation.RELATIVE_TO_SELF, -1f);
        hidePanelAnimation.setDuration(animDuration);
        hidePanelAnimation.setInterpolator(new LinearInterpolator());
        hidePanelAnimation.setAnimationListener(this);
    }

    /**
     * Binds the four fixed click sources through RxView. Every ClickObserver here leaves
     * onComplete and onSubscribe empty, so no Disposable is kept.
     */
    private void bindClickEvents() {
        RxView.clicks(toptenOpenLayout).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {

                // The panel opens only when ranking data with a user has come from the server or
                // the cache; otherwise a toast is shown.
                if (toptenDetail != null && toptenDetail.getUser() != null) {

                    showToptenPanel();
                    toptenPanel.setVisibility(View.VISIBLE);

                } else {
                    showToast(getString(R.string.oraldetail_notopten));
                }

            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

        });
        RxView.clicks(toptenCloseLayout).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {

                hideToptenPanel();
                toptenPanel.setVisibility(View.GONE);
                // Releasing the shared player stops whichever recording was playing, so both
                // playback looks and flags are reset below.
                stopAudioPlayer();

                // This reset matches handler message 0. Because the player is now null, a later
                // tap on the play button starts from the beginning.
                if (isAudioPlaying) {
                    isAudioPlaying = false;
                    playedTicks = 0;
                    playTickMax = oralDetail.getAudioSecond() * 10;
                    remainingSeconds = oralDetail.getAudioSecond();
                    playButtonView.clearAnimation();
                    playButtonView.setBackgroundResource(R.drawable.bofang);
                    playProgressBar.setProgress(playTickMax);
                    secondsText.setText(remainingSeconds + "");
                    playHandler.removeCallbacksAndMessages(null);
                }
                isTestAudioPlaying = false;
                toptenPlayIcon.clearAnimation();
                toptenPlayIcon.setBackgroundResource(R.drawable.topten_bofang);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

        });
        // Tapping the panel itself does the same as the close button.
        RxView.clicks(toptenPanel).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                hideToptenPanel();
                toptenPanel.setVisibility(View.GONE);
                stopAudioPlayer();
                if (isAudioPlaying) {
                    isAudioPlaying = false;
                    playedTicks = 0;
                    playTickMax = oralDetail.getAudioSecond() * 10;
                    remainingSeconds = oralDetail.getAudioSecond();
                    playButtonView.clearAnimation();
                    playButtonView.setBackgroundResource(R.drawable.bofang);
                    playProgressBar.setProgress(playTickMax);
                    secondsText.setText(remainingSeconds + "");
                    playHandler.removeCallbacksAndMessages(null);
                }
                isTestAudioPlaying = false;
                toptenPlayIcon.clearAnimation();
                toptenPlayIcon.setBackgroundResource(R.drawable.topten_bofang);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

        });

        RxView.clicks(backLayout).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                finish();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    /**
     * Starts the scale animation on the sliding panel and makes it visible; the caller also shows
     * toptenPanel.
     */
    public void showToptenPanel() {
        slidingPanel.startAnimation(showPanelAnimation);
        slidingPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the reverse animation and sets the sliding panel to GONE; the caller hides
     * toptenPanel.
     */
    public void hideToptenPanel() {
        slidingPanel.startAnimation(hidePanelAnimation);
        slidingPanel.setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        // The pager is built in code and added to resultViewPagerContainer only when there are
        // results. Later code uses getParent() on it to tell whether the result view is already
        // shown.
        resultViewPager = new CustomViewPager(appContext);
        // A ViewPager whose adapter hosts fragments through a FragmentManager needs a view id for
        // its pages.
        resultViewPager.setId(R.id.speak_detail_activity_viewpager);
        resultViewPager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) resultViewPager.getLayoutParams();
        // Adds an 8 dp bottom margin below the pager.
        params.setMargins(0, 0, 0, DensityUtils.dp2px(this, 8));
        resultViewPager.setLayoutParams(params);
        // Paired with unregister in releaseResources; the LoginSuccessEvent and EmptyConfig
        // subscribers rely on it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setupStatusBarStyle() {
        // When the app type is 7 the share view is hidden; renderOralDetail still binds its click.
        if (AppTypeHelper.INSTANCE.getAPP_TYPE() == 7) {
            shareView.setVisibility(View.GONE);
        }
        // Stores the detail JSON under the oral id and the ranking JSON under "topten" plus the
        // id.
        cacheHelper = CacheManager.getInstance(this);
        waitDialog = getProgressDialog();
        playProgressBar.setPadding(0);
        // The animations are built before the clicks are bound, because the open and close
        // handlers start them.
        initAnimations();
        bindClickEvents();
        oralId = getIntent().getIntExtra("id", -1);
        fragmentIndex = getIntent().getIntExtra("fragementindex", -1);
        userId = LoginUserInfoHelper.getInstance().getUserId();
        resultViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e(SpeakingDetailActivity.class.getSimpleName(), "onPageScrolled");
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("SpeakingDetailActivity", "onPageSelected position" + position);
                // Turns a page position into an indicator id. After showLoading drops the oldest
                // record and its button, the ids start at 1, so page p matches id p + 1. The
                // adapter's last page always maps to button 5.
                int checkedIndex = position;
                boolean hasIcon = false;
                // Checks whether a button with id radioIdFor(0) is still present.
                for (int i = 0; i < indicatorGroup.getChildCount(); i++) {
                    if (indicatorGroup.getChildAt(i).getId() == radioIdFor(0)) {
                        hasIcon = true;
                        break;
                    }
                }
                if (!hasIcon) {
                    checkedIndex += 1;
                }
                // For example, with four records after a drop, page 0 selects id 1 and page 3
                // selects id 4.
                if (position == resultAdapter.getCount() - 1) {
                    checkedIndex = 5;
                }
                Log.e(SpeakingDetailActivity.class.getSimpleName(), "checkedIndex = " + checkedIndex);
                indicatorGroup.check(radioIdFor(checkedIndex));
                // Stops playback in the neighbouring pages so that only the visible page can play.
                // The first and last pages each have one neighbour.
                if (position == resultAdapter.getCount() - 1) {
                    refreshPageResult(position - 1);
                } else if (position == 0) {
                    refreshPageResult(position + 1);
                } else {
                    refreshPageResult(position - 1);
                    refreshPageResult(position + 1);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e(SpeakingDetailActivity.class.getSimpleName(), "onPageScrollStateChanged");
            }
        });
        // The detail and ranking loads start here and report back through this activity. The
        // ranking also reloads in onResumed, and the like presenter is used only from the like
        // click.
        oralDetailPresenter = new OralDetailPresenter(this, true, this);
        oralDetailPresenter.loadOralDetail(oralId, this);


        toptenPresenter = new OralRankPresenter(this, true, this);
        toptenPresenter.loadOralRank(oralId, userId, this);

        praisePresenter = new OralLikePresenter(this, true, this);

    }

    /**
     * 第五次评测后显示一次成就弹窗.
     */
    private void showAchieveDialog() {
        // Returns at once when the flag is stored. The flag is written only on dismiss, so closing
        // the dialog in any way marks it as shown.
        if (PreferenceUtils.getBoolean(appContext, "kouYuIsShowAchieveFiveDialog", false)) return;
        achieveDialog = new DownloadDialog(this, R.style.DuiaAlertDialogBackground, R.layout.oraldetail_popuwindow);
        achieveDialog.show();
        achieveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PreferenceUtils.setBooleanCommit(appContext, "kouYuIsShowAchieveFiveDialog", true);
            }
        });
        // Tapping the image in the dialog dismisses it, and that dismissal stores the flag.
        SimpleDraweeView sdv = (SimpleDraweeView) achieveDialog.findViewById(R.id.sdv_oral);
        sdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                achieveDialog.dismiss();
            }
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onResumed() {
        // Reloads the ranking on every resume so that likes and rank are fetched again after
        // returning from another screen.
        toptenPresenter = new OralRankPresenter(this, true, this);
        toptenPresenter.loadOralRank(oralId, userId, this);
    }

    @Override
    public void onPaused() {
        // Stops all playback when the screen pauses. Queued ticks are dropped first and the shared
        // player is released, then both playback looks are reset as after a normal finish.
        if (playHandler != null) {
            playHandler.removeCallbacksAndMessages(null);
        }
        stopAudioPlayer();

        if (isAudioPlaying) {
            isAudioPlaying = false;
            playedTicks = 0;
            playTickMax = oralDetail.getAudioSecond() * 10;
            remainingSeconds = oralDetail.getAudioSecond();
            playButtonView.clearAnimation();
            playButtonView.setBackgroundResource(R.drawable.bofang);
            playProgressBar.setProgress(playTickMax);
            secondsText.setText(remainingSeconds + "");
        }
        if (isTestAudioPlaying) {
            isTestAudioPlaying = false;
            toptenPlayIcon.clearAnimation();
            toptenPlayIcon.setBackgroundResource(R.drawable.topten_bofang);
            playStatusText.setText("");

        }
    }

    @Override
    public void releaseResources() {
        // Undoes the setup: unregisters from EventBus, drops queued handler messages and releases
        // the shared player.
        EventBus.getDefault().unregister(this);
        if (playHandler != null) {
            playHandler.removeCallbacksAndMessages(null);
        }
        stopAudioPlayer();
    }

    @Override
    public void showDetail(BaseModle<OralDetailInfo> result) {
        // Hides any earlier error, replaces the cached JSON for this id with the fresh detail and
        // renders it. Records are loaded after oralDetail is set, because refreshPingCeResult
        // returns without it.
        errorLayout.setVisibility(View.GONE);
        oralDetail = result.getResInfo();
        cacheHelper.remove(oralId + "");
        cacheHelper.put(oralId + "", new Gson().toJson(oralDetail));
        renderOralDetail();
        loadPingCeRecords();
    }

    /**
     * 加载口语评测详情缓存
     */
    private void loadDetailFromCache(int errorCode) {
        // Used after a failed detail request; a parse failure counts as no cache. The error layout
        // appears only when nothing is cached: codes 0 and 1 show the general message, 2 and 3
        // their own, and any other code leaves the layout hidden.
        String cacheString = cacheHelper.getString(oralId + "");
        Type type = new TypeToken<OralDetailInfo>() {
        }.getType();
        try {
            oralDetail = new Gson().fromJson(cacheString, type);
        } catch (Exception e) {
            e.printStackTrace();
            oralDetail = null;
        }
        if (oralDetail != null) {
            renderOralDetail();
        } else {
            if (errorCode == 0) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror));
            } else if (3 == errorCode) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror_nonet));
            } else if (2 == errorCode) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror_noresinof));
            } else if (1 == errorCode) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror));
            }
        }
        // Records load in every case, but refreshPingCeResult does nothing while oralDetail is
        // still null.
        loadPingCeRecords();
    }

    @Override
    public void showDetailTopten(BaseModle<OralDetailToptenInfo> result) {
        // A null result or a null resInfo falls back to the cached ranking. Fresh data is rendered
        // first and then cached.
        if (result != null) {
            toptenDetail = result.getResInfo();
            if (toptenDetail != null) {
                renderTopten();
                cacheHelper.remove("topten" + oralId);
                cacheHelper.put("topten" + oralId, new Gson().toJson(toptenDetail));

            } else {
                loadToptenFromCache();
            }
        } else {
            loadToptenFromCache();

        }
    }

    private void loadToptenFromCache() {
        // Leaves toptenDetail null when nothing is cached, so the open click keeps showing its
        // toast.
        String cacheString = cacheHelper.getString("topten" + oralId);
        Type type = new TypeToken<OralDetailToptenInfo>() {
        }.getType();
        toptenDetail = new Gson().fromJson(cacheString, type);
        if (toptenDetail != null) {
            renderTopten();
        }

    }

    @Override
    public void showCount(BaseModle<Integer> result) {
        // Handles the like reply. The returned count replaces the shown count only when it is
        // positive, and hasPraised then blocks further likes on this screen.
        if (result != null) {
            Integer resInfo = result.getResInfo();
            if (resInfo > 0) {
                praiseCountText.setText(resInfo + "");
            }
            praiseStatusText.setText("");
            hasPraised = true;
        }

    }

    /**
     * 渲染前十的界面
     */
    private void renderTopten() {

        // Fills the ranked user's avatar in both sizes, the name, the score and the like count. It
        // then binds the play and like clicks, which read toptenDetail only when clicked.
        if (toptenDetail.getUser() != null) {
            if (!CommonUtils2.isNullOrEmpty(toptenDetail.getUser().getPicUrl())) {

                DraweeUtils.setImageOrResource(userAvatarView, DraweeUtils.parseUri(toptenDetail.getUser().getPicUrl()), R.drawable.kouyuliebiao_bigebang);
                DraweeUtils.setImageOrResource(userAvatarLargeView, DraweeUtils.parseUri(toptenDetail.getUser().getPicUrl()), R.drawable.kouyuliebiao_bigebang);
            }
            if (!CommonUtils2.isNullOrEmpty(toptenDetail.getUser().getUsername())) {
                usernameText.setText(toptenDetail.getUser().getUsername());
            }
        }

        scoreText.setText(toptenDetail.getScores() + "");
        praiseCountText.setText(toptenDetail.getPraise() + "");
        if (toptenDetail.getHasPraise() == 0) {
            praiseStatusText.setText("");
        } else {
            praiseStatusText.setText("");
        }
        // A tap while the ranked recording plays is ignored. If the reference recording is
        // playing, it is stopped and reset first, since both use SpeechPlayer.player. The ranked
        // recording then starts with a spinning icon, and handler message 2 is what restores that
        // icon.
        RxView.clicks(testPlayButtonLayout).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
            if (!isTestAudioPlaying) {
                if (!isAudioPlaying) {

                    if (toptenDetail.getTestData() != null) {

                        SpeechPlayer.playTopTenSpeech(SpeakingDetailActivity.this, toptenDetail.getTestData().getAudio(), toptenDetail.getTestData().getId(), waitDialog, playHandler);
                        isTestAudioPlaying = true;
                        toptenPlayIcon.setBackgroundResource(R.drawable.bofanging);
                        AnimationHelper.startLinearAnimation(toptenPlayIcon, SpeakingDetailActivity.this, R.anim.xuanzhuan);
                        playStatusText.setText("");
                    } else {
                        showToast("没有测试语音");

                    }
                } else {
                    if (toptenDetail.getTestData() != null) {

                        // Same reset as handler message 0, done before the ranked recording takes
                        // over the shared player.
                        stopAudioPlayer();
                        isAudioPlaying = false;
                        playTickMax = oralDetail.getAudioSecond() * 10;
                        remainingSeconds = oralDetail.getAudioSecond();
                        playButtonView.clearAnimation();
                        playButtonView.setBackgroundResource(R.drawable.bofang);
                        playedTicks = 0;
                        playProgressBar.setProgress(playTickMax);
                        secondsText.setText(remainingSeconds + "");
                        playHandler.removeCallbacksAndMessages(null);


                        SpeechPlayer.playTopTenSpeech(SpeakingDetailActivity.this, toptenDetail.getTestData().getAudio(), toptenDetail.getTestData().getId(), waitDialog, playHandler);
                        isTestAudioPlaying = true;
                        toptenPlayIcon.setBackgroundResource(R.drawable.bofanging);
                        AnimationHelper.startLinearAnimation(toptenPlayIcon, SpeakingDetailActivity.this, R.anim.xuanzhuan);
                        playStatusText.setText("");
                    } else {
                        showToast("");
                    }
                }

            }


            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

        });

        // The surrounding layout repeats the same start logic as the button.
        RxView.clicks(testPlayLayout).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                if (!isTestAudioPlaying) {
                    if (!isAudioPlaying) {

                        if (toptenDetail.getTestData() != null) {

                            SpeechPlayer.playTopTenSpeech(SpeakingDetailActivity.this, toptenDetail.getTestData().getAudio(), toptenDetail.getTestData().getId(), waitDialog, playHandler);
                            isTestAudioPlaying = true;
                            toptenPlayIcon.setBackgroundResource(R.drawable.bofanging);
                            AnimationHelper.startLinearAnimation(toptenPlayIcon, SpeakingDetailActivity.this, R.anim.xuanzhuan);
                            playStatusText.setText("");
                        } else {
                            showToast("没有测试语音");

                        }
                    } else {
                        if (toptenDetail.getTestData() != null) {

                            stopAudioPlayer();
                            isAudioPlaying = false;
                            playTickMax = oralDetail.getAudioSecond() * 10;
                            remainingSeconds = oralDetail.getAudioSecond();
                            playButtonView.clearAnimation();
                            playButtonView.setBackgroundResource(R.drawable.bofang);
                            playedTicks = 0;
                            playProgressBar.setProgress(playTickMax);
                            secondsText.setText(remainingSeconds + "");
                            playHandler.removeCallbacksAndMessages(null);


                            SpeechPlayer.playTopTenSpeech(SpeakingDetailActivity.this, toptenDetail.getTestData().getAudio(), toptenDetail.getTestData().getId(), waitDialog, playHandler);
                            isTestAudioPlaying = true;
                            toptenPlayIcon.setBackgroundResource(R.drawable.bofanging);
                            AnimationHelper.startLinearAnimation(toptenPlayIcon, SpeakingDetailActivity.this, R.anim.xuanzhuan);
                            playStatusText.setText("");
                        } else {
                            showToast("");
                        }
                    }

                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

        });

        RxView.clicks(praiseLayout).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                // Needs ranked test data. A user who is not logged in is sent to the login screen.
                // A like is sent only when neither the server's hasPraise nor the local hasPraised
                // shows an earlier like, and showCount handles the reply.
                if (toptenDetail.getTestData() != null) {
                    if (LoginUserInfoHelper.getInstance().isLogin()) {

                        if (toptenDetail.getHasPraise() == 0) {
                            if (!hasPraised) {
                                praisePresenter.likeOral(toptenDetail.getTestData().getId(), userId, SpeakingDetailActivity.this);
                            } else {
                                showToast("您已经表示过爱意了");
                            }

                        } else {
                            showToast("您已经表示过爱意了");
                        }
                    } else {
                        AppNavigator.startOtherLogin(SpeakingDetailActivity.this);

                    }

                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });

    }

    /**
     * Stops, resets and releases the shared static player, then sets it to null; the play button
     * treats null as "start from the beginning". Exceptions from a player in the wrong state are
     * caught, so callers always go on to reset their UI.
     */
    private void stopAudioPlayer() {
        if (SpeechPlayer.player != null) {
            try {
                if (SpeechPlayer.player.isPlaying())
                    SpeechPlayer.player.stop();
                SpeechPlayer.player.reset();
                SpeechPlayer.player.release();
                SpeechPlayer.player = null;
            } catch (IllegalArgumentException illex) {

            } catch (IllegalStateException isex) {

            }
        }
    }

    /**
     * 渲染口语详情页的界面
     */
    private void renderOralDetail() {


        // Loads the theme image only when a URL is present, then resizes the view once the real
        // image size is known.
        if (!CommonUtils2.isNullOrEmpty(oralDetail.getThemeImg())) {
            DraweeUtils.loadImage(appContext, themeImageView, DraweeUtils.parseUri(oralDetail.getThemeImg()), themeImageView.getLayoutParams().width, themeImageView.getLayoutParams().height, null, null, false, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(
                        String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    // The listener can fire after the view is gone, so it stops when the view is
                    // null.
                    if (themeImageView == null) return;

                    // The height follows the aspect ratio at full screen width and is capped at a
                    // third of the screen height. On 1080 x 1920, 1920 / 9 * 3 = 639 in integer
                    // steps; an 800 x 600 image gives 1080 / 800 * 600 = 810, which is capped to
                    // 639.
                    int width = DensityUtils.screenWidth(appContext);
                    float height = (float) width / (float) imageInfo.getWidth() * (float) imageInfo.getHeight();
                    float maxHeight = DensityUtils.screenHeight(appContext) / 9 * 3;
                    if (height > maxHeight) {
                        height = maxHeight;
                    }
                    ViewGroup.LayoutParams params = themeImageView.getLayoutParams();
                    params.width = width;
                    params.height = (int) height;

                    themeImageView.setLayoutParams(params);
                    themeImageView.invalidate();
                }
            });

        }

        if (!CommonUtils2.isNullOrEmpty(oralDetail.getTitle())) {
            titleText.setText(oralDetail.getTitle());
        }
        if (!CommonUtils2.isNullOrEmpty(oralDetail.getReference())) {
            referenceText.setText("" + oralDetail.getReference() + "");
        }
        if (!CommonUtils2.isNullOrEmpty(oralDetail.getAuthor())) {
            authorText.setText(oralDetail.getAuthor());
        }
        if (!CommonUtils2.isNullOrEmpty(oralDetail.getAuthor())) {
            authorText.setText(oralDetail.getAuthor());
        }
        // A zero length leaves the label and the bar as they were, while the tick fields below
        // still become 0.
        if (oralDetail.getAudioSecond() != 0) {
            secondsText.setText(oralDetail.getAudioSecond() + "");
            playProgressBar.setMax(oralDetail.getAudioSecond() * 10);
            playProgressBar.setProgress(oralDetail.getAudioSecond() * 10);
        }
        playTickMax = oralDetail.getAudioSecond() * 10;
        remainingSeconds = oralDetail.getAudioSecond();
        // The play click is bound only when the detail has an audio URL.
        if (!CommonUtils2.isNullOrEmpty(oralDetail.getAudio())) {
            RxView.clicks(playButtonView).subscribe(new ClickObserver() {
                @Override
                public void onClicked() {
                    if (!isAudioPlaying) {
                        playButtonView.setBackgroundResource(R.drawable.bofanging);
                        isAudioPlaying = true;
                        // A null player means nothing is loaded or it was released, so playback
                        // starts fresh through SpeechPlayer with playHandler. Otherwise the paused
                        // player resumes, EmptyState is posted, and the tick loop restarts from
                        // the kept playedTicks.
                        if (SpeechPlayer.player == null) {
                            AnimationHelper.startLinearAnimation(playButtonView, SpeakingDetailActivity.this, R.anim.xuanzhuan);
                            SpeechPlayer.playOralSpeech(SpeakingDetailActivity.this, oralDetail.getAudio(), oralDetail.getId(), waitDialog, playHandler, 1);
                        } else {
                            SpeechPlayer.player.start();
                            EventBus.getDefault().post(new EmptyState());
                            AnimationHelper.startLinearAnimation(playButtonView, SpeakingDetailActivity.this, R.anim.xuanzhuan);
                            playHandler.sendEmptyMessageDelayed(1, 100);
                        }
                    } else {
                        pauseAudio();
                    }

                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                }

            });
        }

        // Pauses any VoicePlayer playback and calls shutLivingActivity before opening the rank
        // list for this item.
        RxView.clicks(shareView).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                //关闭正在播放的音乐
                if(VoicePlayer.Companion.getInstance().getMediaPlayer()!=null &&
                        VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()) {
                    VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
                }
                LivingJumpAppUtils.shutLivingActivity();
                AppNavigator.openBiGeRankList(SpeakingDetailActivity.this,oralDetail.getId());
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });

    }

    private void pauseAudio() {
        // Pauses without releasing, so SpeechPlayer.player stays non-null and the next tap
        // resumes. Removing the handler messages freezes the countdown at its current tick.
        isAudioPlaying = false;
        if (SpeechPlayer.player != null) {
            if (SpeechPlayer.player.isPlaying()) {
                SpeechPlayer.player.pause();
            }
        }
        playButtonView.clearAnimation();
        playButtonView.setBackgroundResource(R.drawable.bofang);
        playHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 加载评测记录.
     */
    private void loadPingCeRecords() {
        // Fetches this user's uploaded records for the item. Both outcomes dismiss the loading
        // dialog and rebuild from the local DAO, so local records still show when the request
        // fails. A null resInfo is sent to onError, and the call is registered through addCall.
        Call<BaseModle<List<UploadKouYuRecordResult>>> call = RetrofitProvider.getEnglishApi().getUploadedRecords(oralId, LoginUserInfoHelper.getInstance().getUserId());
        call.enqueue(new BaseCallback<BaseModle<List<UploadKouYuRecordResult>>>() {
            @Override
            public void onSuccess(BaseModle<List<UploadKouYuRecordResult>> result) {
                dismissLoadingDialog();
                List<UploadKouYuRecordResult> resInfo = result.getResInfo();
                if (resInfo == null) {
                    onError(new Throwable("resInfo is null!"), null);

                } else {
                    KouYuRecordDao.syncRecords(resInfo);
                    refreshPingCeResult();

                }

            }

            @Override
            public void onError(Throwable exception, BaseModle<List<UploadKouYuRecordResult>> result) {
                dismissLoadingDialog();
                refreshPingCeResult();
            }
        });
        addCall(call);
    }

    private void refreshPingCeResult() {
        // Returns while oralDetail is null, because both the adapter and the fragment take its
        // English and Chinese texts.
        if (oralDetail == null) return;
        Fragment fragment = fragmentManager.findFragmentByTag(PingCeFragent_.class.getName());
        List<KouYuPingCeJiLu> recentRecords = KouYuRecordDao.getRecentRecords(oralId);
        if (recentRecords != null && recentRecords.size() > 0) {
            // Once the pager is attached, the result view already exists; returning here avoids
            // adding a second set of indicator buttons.
            if (resultViewPager.getParent() != null) return;
            if (fragment != null) {
                // The recording fragment is removed so the result pager takes its place.
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            resultViewPagerContainer.addView(resultViewPager);
            resultAdapter = new KouYuCePingResultVpAdapter(fragmentManager, recentRecords, oralId, oralDetail.getEnglish(), oralDetail.getChinese());
            resultViewPager.setAdapter(resultAdapter);
            // With three records, for example, buttons 0, 1, 2 and 5 are added and page 2, the
            // newest, is selected.
            int size = recentRecords.size();
            for (int i = 0; i < size; i++) {
                RadioButton radioButton = createRadioButton(i);
                indicatorGroup.addView(radioButton);
            }
            RadioButton noRecordRadioButton = createStyledRadioButton(5, R.drawable.cet_kouyu_pingce_rb_2);
            indicatorGroup.addView(noRecordRadioButton);
            indicatorGroup.check(radioIdFor(size - 1));
            resultViewPager.setCurrentItem(size - 1);

            // When the adapter reports six pages, the scroll view is scrolled to the bottom after
            // 500 ms through a WeakHandler.
            if(resultAdapter.getCount()==6){
                WeakHandler delayedHandler=new WeakHandler();
                delayedHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contentScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                },500);

            }

        } else {
            // With no records, the recording fragment is added only once. It is tagged with its
            // class name so this method and showSpeakingList can find and remove it.
            if (fragment != null) return;
            PingCeFragent_ pingCeFragent = new PingCeFragent_();
            Bundle arguments = new Bundle();
            arguments.putInt("", oralId);
            arguments.putString("", oralDetail.getEnglish());
            arguments.putString("", oralDetail.getChinese());
            pingCeFragent.setArguments(arguments);
            fragmentManager.beginTransaction().add(R.id.speak_detail_ceping_layout, pingCeFragent, PingCeFragent_.class.getName()).commitAllowingStateLoss();
        }
    }

    /**
     * Builds a record dot with the normal indicator drawable.
     */
    private RadioButton createRadioButton(int position) {
        return createStyledRadioButton(position, R.drawable.cet_kouyu_pingce_rb);
    }

    /**
     * Builds a 14 dp square radio button whose id is radioIdBase + position; the trailing button
     * uses position 5 with its own drawable.
     */
    private RadioButton createStyledRadioButton(int position, int res) {
        RadioButton radioButton = new RadioButton(appContext);
        radioButton.setId(radioIdBase + position);
        radioButton.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(appContext.getApplicationContext(), 14), DensityUtils.dp2px(appContext.getApplicationContext(), 14)));
        radioButton.setButtonDrawable(res);
        return radioButton;
    }

    /**
     * Looks up the pager fragment at the position and stops its playback if it is a result
     * fragment; other fragments are left alone.
     */
    private void refreshPageResult(int position) {
        Fragment fragment = FragmentHelper.getPagerFragment(resultAdapter, resultViewPager, position);
        if (fragment != null && fragment instanceof PingCeResultFragment) {
            ((PingCeResultFragment) fragment).stopPlayback();
        }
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

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {
        showLoadingDialog();
    }

    @Override
    public void onRequestError(Throwable exception, int errorCode) {
        loadDetailFromCache(errorCode);
        loadToptenFromCache();
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        showLoadingDialog();
        loadPingCeRecords();
    }


    @Override
    public void showSpeakingList(KouYuPingCeHolder model) {
        Fragment fragment = fragmentManager.findFragmentByTag(PingCeFragent_.class.getName());
        if (fragment != null) {
            Log.e(SpeakingDetailActivity.class.getSimpleName(), "pingCeFragent.isAdded");
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        } else {
            Log.e(SpeakingDetailActivity.class.getSimpleName(), "pingCeFragent is not Added");
        }
        if (resultViewPager.getParent() == null) {
            resultViewPagerContainer.addView(resultViewPager);
        }
        KouYuPingCeJiLu pingCeJiLu = new KouYuPingCeJiLu();
        pingCeJiLu.setSavePath(model.getRecordFilePath());
        pingCeJiLu.setUserId(LoginUserInfoHelper.getInstance().getUserId());
        pingCeJiLu.setAudioSecond(model.getAudioSecond());
        pingCeJiLu.setScore(model.getKouYuXunFeiDiscernRes().getTotal_score_100());
        pingCeJiLu.setSpokenId(model.getSpokenId());
        // Only the first sentence's per-word scores are stored.
        pingCeJiLu.setWrongWords(model.getKouYuXunFeiDiscernRes().sentences.get(0).getEveryOneWordsScore());
        // The instance returned by the DAO is the one given to the adapter.
        pingCeJiLu = KouYuRecordDao.saveRecord(pingCeJiLu);
        if (resultAdapter != null) {
            resultAdapter.addRecord(pingCeJiLu);
            int size = resultAdapter.getRecords().size();
            int position = size - 1;
            RadioButton radioButton = createRadioButton(position);
            boolean hasIcon = false;
            for (int i = 0; i < indicatorGroup.getChildCount(); i++) {
                if (indicatorGroup.getChildAt(i).getId() == radioIdFor(0)) {
                    hasIcon = true;
                    break;
                }
            }
            // A missing id 0 means showLoading dropped the oldest button. Adding the id-0 button
            // at the front restores the sequence, so ids 1 to 4 plus 5 become 0 to 5. Otherwise
            // the new dot goes just before the trailing button 5.
            if (!hasIcon) {
                RadioButton inviteRadioButton = createRadioButton(0);
                indicatorGroup.addView(inviteRadioButton, 0);
            } else {
                indicatorGroup.addView(radioButton, indicatorGroup.getChildCount() - 1);
            }
            // The fifth record in the adapter triggers the dialog, which is shown only until it
            // has been dismissed once.
            if (size == 5) {
                showAchieveDialog();
            }
            resultViewPager.setCurrentItem(position);
            indicatorGroup.check(radioIdFor(position));
        } else {
            // First result on this screen: a one-record adapter with buttons 0 and 5, with 0
            // checked.
            resultAdapter = new KouYuCePingResultVpAdapter(fragmentManager, pingCeJiLu, oralId, oralDetail.getEnglish(), oralDetail.getChinese());
            resultViewPager.setAdapter(resultAdapter);
            RadioButton radioButton = createRadioButton(0);
            indicatorGroup.addView(radioButton);
            RadioButton noRecordRadioButton = createStyledRadioButton(5, R.drawable.cet_kouyu_pingce_rb_2);
            indicatorGroup.addView(noRecordRadioButton);
            indicatorGroup.check(radioIdFor(0));
        }
        // Sends the card id and the intent's fragment index so listeners elsewhere can refresh.
        RefreshInfo refreshInfo = new RefreshInfo();
        refreshInfo.cardIdinfo = oralDetail.getCardId();
        refreshInfo.fragementindexinfo = fragmentIndex;
        EventBus.getDefault().post(refreshInfo);
    }

    @Override
    public void showLoading() {
        // Needs resultAdapter to exist. With five records, the oldest record and its first button
        // are removed first. The pager then moves to page size, read before the removal (so 5 when
        // the strip is full), and button 5 is checked.
        int size = resultAdapter.getRecords().size();
        if (size == 5) {
            resultAdapter.removeFirstRecord();
            indicatorGroup.removeViewAt(0);
        }
        resultViewPager.setCurrentItem(size);
        indicatorGroup.check(radioIdFor(5));

    }

    @Override
    public void showError() {
        // Retries the ranking load with a new presenter.
        toptenPresenter = new OralRankPresenter(this, true, this);
        toptenPresenter.loadOralRank(oralId, userId, this);
    }

    @Subscribe
    public void onKouYuYuanShengMpPause(EmptyConfig event) {
        // An EmptyConfig event pauses the reference recording but keeps the player, so a later tap
        // resumes it.
        pauseAudio();

    }

    /**
     * Inverse of nothing: just the position plus radioIdBase, shared by every id lookup and check
     * above.
     */
    private int radioIdFor(int position) {
        return position + radioIdBase;
    }
}
