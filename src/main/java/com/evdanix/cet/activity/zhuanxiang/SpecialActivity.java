/*
 * Shows one special-practice project, chosen by the "itemid" and "name" intent extras, as up to
 * three sections: an intro video, teaching videos and a question-bank list. SpecialPresenter loads
 * the project's configs into showSpecialItem. renderItemList then fills each section, starts
 * caching the intro video and parses the question-bank config into the id that loadItemById asks
 * the presenter for. showSpecialList then builds the question-bank adapter. onResumed plays the
 * cached or remote intro video and reloads the question-bank list. The listening and writing
 * entries appear only for their matching project names, and both send logged-out users to login.
 */
package com.evdanix.cet.activity.zhuanxiang;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.hw_essay_correct.view.ECCGuideActivity;
import com.evdanix.cet.activity.zhuanxiang.presenter.SpecialPresenter;
import com.evdanix.cet.activity.zhuanxiang.view.SpecialView;
import com.evdanix.cet.adapter.SpecialJiaoXueRecycleViewAdapter;
import com.evdanix.cet.adapter.SpecialTiKuRecycleViewAdapter;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.SpecialDaoxueInfo;
import com.evdanix.cet.entity.SpecialItemInfo;
import com.evdanix.cet.entity.SpecialItemListInfo;
import com.evdanix.cet.entity.SpecialJiaoXueInfo;
import com.evdanix.cet.entity.SpecialTiKuInfo;
import com.evdanix.cet.listening.index.ListenIndexActivity;
import com.evdanix.cet.service.DownLoadDaoXueService;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.ChatParamsBuilder;
import com.evdanix.cet.util.CetPathUtils;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DensityUtils;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.cet.util.NetworkUtils2;
import com.evdanix.cet.util.ServiceUtil;
import com.evdanix.cet.view.RoundVedioview;
import com.evdanix.cet.vip.api.VipHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.frame.SettingsFacade;
import com.evdanix.library.duia_utils.ParamBuilder;
import com.evdanix.qbank_transfer.bean.SpecialListEntity;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.jude.rollviewpager.RoundLayout;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Implements SpecialView, so the presenter reports loaded items, question-bank lists and errors
 * back through the show and error callbacks below.
 */
public class SpecialActivity extends BaseActivity implements SpecialView {

    @BindView(R.id.rl_back)
    RelativeLayout backLayout;

    @BindView(R.id.tv_titlte)
    TextView titleView;

    @BindView(R.id.tv_daoxueke_name)
    TextView videoNameView;

    @BindView(R.id.rl_container)
    ConstraintLayout daoxueContainer;

    @BindView(R.id.simpleDraweeView_zhanwei)
    SimpleDraweeView placeholderImage;

    @BindView(R.id.videoview)
    RoundVedioview videoView;

    @BindView(R.id.rcv_jiaoxueke)
    RecyclerView jiaoXueRecyclerView;

    @BindView(R.id.rcv_tiku)
    RecyclerView tiKuRecyclerView;

    @BindView(R.id.rl_video_container)
    RoundLayout videoContainer;

    @BindView(R.id.rl_jiaoxueke)
    RelativeLayout jiaoXueListContainer;

    @BindView(R.id.rll_jiaoxueke_one_container)
    RoundLayout jiaoXueSingleContainer;

    @BindView(R.id.tv_tiku)
    TextView tikuBackupTitle;

    @BindView(R.id.ll_tiku)
    LinearLayout tikuLayout;

    @BindView(R.id.rl_tiku)
    RelativeLayout tikuContainer;

    @BindView(R.id.ll_daoxueke_title_layout)
    LinearLayout daoxueTitleLayout;

    @BindView(R.id.tv_jiaoxueke_title)
    TextView jiaoXueTab;

    @BindView(R.id.simpleDraweeView_jiaoxueke)
    SimpleDraweeView jiaoXueCover;

    @BindView(R.id.tv_jiaoxueke_name)
    TextView jiaoXueNameView;

    @BindView(R.id.tv_daoxueke_title)
    TextView daoxueTab;

    @BindView(R.id.pb_jiazai)
    View loadingView;

    @BindView(R.id.ll_listening)
    SimpleDraweeView listeningEntry;

    @BindView(R.id.iv_my_lline_)
    View listeningDivider;

    @BindView(R.id.frame_writing)
    FrameLayout writingEntry;

    @BindView(R.id.tv_special_ecc_tip)
    TextView eccTipView;

    @BindView(R.id.sv)
    ScrollView scrollView;

    @BindView(R.id.tv_special_subtitle)
    TextView subtitleView;

    /**
     * Created lazily on the first touch of the video view and then reused for every later touch.
     */
    private GestureDetector gestureDetector;
    /**
     * Cache path of the intro video, built in onResumed as the intro directory plus itemId plus
     * ".mp4".
     */
    String localVideoPath;
    private File localVideoFile;
    /**
     * Intro video URL from the first intro config entry. It stays null until renderItemList has
     * run, so before then only a cached file can be played.
     */
    String videoUrl;
    private int itemId;
    private String projectName;
    SpecialPresenter presenter;
    /**
     * Parts of the question-bank config value split on "=". Index 1 holds the numeric id passed to
     * the presenter; index 0 is passed along but not used by loadItemById.
     */
    String[] tiKuConfParts = null;
    /**
     * Query string built from itemId in onCreate.
     */
    String itemQuery = "";

    /**
     * The extras are read before super.onCreate, so they are already available to anything the
     * base onCreate triggers. A missing "itemid" gives 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        itemId = getIntent().getIntExtra("itemid", 0);
        projectName = getIntent().getStringExtra("name");
        itemQuery = ParamBuilder.build("itemId", "=", itemId);
        super.onCreate(savedInstanceState);
    }

    /**
     * For the writing project, the question-bank list and its title are swapped for the backup
     * views, so every later call on these two fields acts on the backup pair.
     */
    @Override
    public void initViews() {

        if (getString(R.string.cet_special_project_writing).equals(projectName)) {
            tiKuRecyclerView = findViewById(R.id.rcv_tiku_backup);
            tikuBackupTitle = findViewById(R.id.tv_tiku_backup);
        }

        tikuBackupTitle.setVisibility(View.VISIBLE);

        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wraps the base context so that requests for the audio service return the application
     * context's audio manager instead of one tied to this activity. All other services still come
     * from the wrapped context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sets up the list layout managers and shows the listening and writing entries only for their
     * own project names.
     */
    @Override
    public void setupStatusBarStyle() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        jiaoXueRecyclerView.setLayoutManager(layoutManager);

        // Vertical scrolling is turned off for the question-bank list, so it does not scroll by
        // itself inside the page's ScrollView.
        LinearLayoutManager tiKuLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        tiKuLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tiKuRecyclerView.setLayoutManager(tiKuLayoutManager);

        if (getString(R.string.cet_special_project_listening).equals(projectName)) {
            listeningEntry.setVisibility(View.VISIBLE);
            listeningDivider.setVisibility(View.VISIBLE);
            listeningEntry.setOnClickListener((v) -> {
                // A user id of zero or below counts as logged out and goes to the login screen
                // instead of the listening index.
                if (UserHelper.INSTANCE.getUSERID() <= 0) {
                    AppNavigator.startOtherLogin(SpecialActivity.this);
                } else {
                    startActivity(new Intent(appContext, ListenIndexActivity.class));
                }
            });
        } else {
            listeningEntry.setVisibility(View.GONE);
            listeningDivider.setVisibility(View.GONE);

        }

        if (getString(R.string.cet_special_project_writing).equals(projectName)) {
            writingEntry.setVisibility(View.VISIBLE);
        } else {

            writingEntry.setVisibility(View.GONE);

        }

    }

    @Override
    public void initWindow() {
        super.initWindow();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Sets the title, then creates the presenter and asks it to load the project's configs. The
     * results come back through showSpecialItem, showError or onRequestError.
     */
    public void initView() {
        if (!CommonUtils2.isNullOrEmpty(projectName)) {
            titleView.setText(projectName);
            titleView.getPaint().setFakeBoldText(true);
        }

        daoxueTab.setText("导学课");
        jiaoXueTab.setText("教学课");
        loadingView.setVisibility(View.GONE);

        presenter = new SpecialPresenter(this, true, this);
        presenter.loadItems(itemId, this);


        bindClicks();

    }

    @Override
    protected void onResume() {
        super.onResume();

        observeVipStatus();
    }

    /**
     * Runs on every resume, so the essay tip follows any change in VIP status made on another
     * screen.
     */
    private void observeVipStatus() {
        VipHelper.Companion.checkVip(this::updateEccTip);
    }

    /**
     * Returns a Kotlin Unit so that it fits the function type checkVip accepts; null is the value
     * handed back.
     */
    private Unit updateEccTip(Boolean hasVip) {
        if (hasVip) {
            eccTipView.setText(R.string.cet_ecc_entrance_vip_tip);
        } else {
            eccTipView.setText(R.string.cet_ecc_entrance_default_tip);

        }
        return null;
    }

    /**
     * Only itemId is used. A non-numeric id throws NumberFormatException, which is printed and
     * swallowed, so no list is loaded and the section keeps its current state.
     */
    private void loadItemById(String typeId, String itemId) {
        try {
            presenter.loadSpecialList(Integer.parseInt(itemId), this);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Back finishes the activity. The writing entry checks the network first, then login, then
     * opens the essay guide.
     */
    private void bindClicks() {

        RxView.clicks(backLayout).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                finish();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });

        RxView.clicks(writingEntry).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                if (NetworkUtils.isConnected()) {
                    // Logged-out users go to login with an extras key asking it to continue to the
                    // essay screen afterwards.
                    if (UserHelper.INSTANCE.getUSERID() == 0) {
                        Bundle extras = new Bundle();
                        extras.putString("CET_LOGIN_ACTION_KEY", "TO_HW_ESSAY");
                        ChatParamsBuilder paramsBuilder = new ChatParamsBuilder(SpecialActivity.this).setExtras(extras);
                        AppNavigator.startLoginWithParams(paramsBuilder);
                    } else {

                        startActivity(new Intent(SpecialActivity.this, ECCGuideActivity.class));

                    }

                } else {

                    showToast(R.string.cet_no_network);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * A cached file takes priority over the remote URL. For itemId 7 the path is the intro
     * directory plus "7.mp4". The container is made visible before playback, and playVideo hides
     * it once the player is prepared.
     */
    @Override
    public void onResumed() {
        //播放或下载本地缓存视频
        localVideoPath = CetPathUtils.getDaoXueDir(this) + itemId + ".mp4";
        localVideoFile = new File(localVideoPath);
        if (!localVideoFile.exists()) {
            if (!CommonUtils2.isNullOrEmpty(videoUrl)) {
                videoContainer.setVisibility(View.VISIBLE);
                playVideo(videoUrl);
            }
        } else {
            videoContainer.setVisibility(View.VISIBLE);
            playVideo(localVideoPath);
        }
        // Binding the video view to the activity is skipped when the device model string matches
        // exactly.
        if (!"Letv X500".equals(android.os.Build.MODEL)) {
            if (videoView != null)
                videoView.bindActivity(this);
        }

        // tiKuConfParts is set only after a tiku conf value containing "=" has been split. From
        // then on, every resume reloads the question-bank list if an id followed the "=".
        if (tiKuConfParts != null && tiKuConfParts.length > 1) {
            loadItemById(tiKuConfParts[0], tiKuConfParts[1]);
        }
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void releaseResources() {

    }

    /**
     * Shows the failure placeholder image centred in the video area and hides the video name.
     * Unlike showFailedState, it leaves the other sections' visibility unchanged.
     */
    @Override
    public void onRequestError(Throwable e, int type) {
        videoContainer.setVisibility(View.VISIBLE);
        com.evdanix.cet.util.DraweeUtils.loadImage(this, placeholderImage, null, placeholderImage.getLayoutParams().width, placeholderImage.getLayoutParams().height, getResources().getDrawable(R.drawable.dxsp_failzhanwei), null, false, 0, 0, 0, ScalingUtils.ScaleType.CENTER, null);
        videoNameView.setVisibility(View.GONE);

    }

    @Override
    public void onRequestStart() {
        // do nothing
    }

    @Override
    public void onRequestEnd() {
    }


    /**
     * A null model does nothing. A model without resInfo shows the failed state. A null configs
     * object is skipped without changing any view.
     */
    @Override
    public void showSpecialItem(BaseModle<SpecialItemInfo> itemInfoBaseModle) {
        if (itemInfoBaseModle != null) {
            SpecialItemListInfo configs = null;
            if (itemInfoBaseModle.getResInfo() != null) {
                configs = itemInfoBaseModle.getResInfo().getConfigs();
            } else {
                showFailedState();
            }

            if (configs != null) {
                renderItemList(configs);
            }

        }

    }

    /**
     * Called for request code 1 in showError.
     */
    private void showLoadError() {
        showFailedState();
    }

    /**
     * Hides only the question-bank part and leaves the video sections as they are.
     */
    private void hideTiKuViews() {

        tikuLayout.setVisibility(View.GONE);
        tikuBackupTitle.setVisibility(View.GONE);
        tiKuRecyclerView.setVisibility(View.GONE);


    }

    /**
     * Handles each of the three config lists in turn. A null or empty list hides that section, and
     * for the intro and question-bank lists only the first entry is used.
     */
    private void renderItemList(SpecialItemListInfo itemInfo) {

        List<SpecialDaoxueInfo> daoXueList = itemInfo.getDxsp();
        ArrayList<SpecialJiaoXueInfo> jiaoXueList = itemInfo.getJxsp();
        List<SpecialTiKuInfo> tiKuList = itemInfo.getTkzx();

        //导学课
        if (daoXueList != null && daoXueList.size() > 0) {
            videoNameView.setVisibility(View.VISIBLE);
            daoxueContainer.setVisibility(View.VISIBLE);
            daoxueTab.setVisibility(View.VISIBLE);
            daoxueTitleLayout.setVisibility(View.VISIBLE);
            // Only the first intro entry is used, both for the video URL and for its name below.
            videoUrl = daoXueList.get(0).getConfValue();
            if (!CommonUtils2.isNullOrEmpty(videoUrl)) {
                // Relies on localVideoFile having been set by onResumed. When no cached file
                // exists, the download service is started once, and the video is streamed
                // meanwhile if a network is available.
                if (!localVideoFile.exists()) {
                    // Checking whether the service is already running keeps repeated renders from
                    // starting a second download of the same video.
                    if (!ServiceUtil.isServiceRunning(this, DownLoadDaoXueService.class.getName())) {
                        Intent intent = new Intent(this, DownLoadDaoXueService.class);
                        intent.putExtra("itemid", itemId);
                        intent.putExtra("downloadUrl", videoUrl);
                        startService(intent);
                    }


                    if (NetworkUtils2.isNetworkAvailable()) {
                        playVideo(videoUrl);
                    }
                }
            } else {
                videoContainer.setVisibility(View.GONE);
                videoNameView.setVisibility(View.GONE);
                daoxueContainer.setVisibility(View.GONE);
                daoxueTab.setVisibility(View.GONE);
                daoxueTitleLayout.setVisibility(View.GONE);
            }
            if (!CommonUtils2.isNullOrEmpty(daoXueList.get(0).getVedioName())) {
                videoNameView.setVisibility(View.VISIBLE);
                videoNameView.setText(daoXueList.get(0).getVedioName());
            } else {
                // Without a video name, the title layout gets 19dp left and 20dp top margins so
                // that it sits in the space the name would take.
                videoNameView.setVisibility(View.GONE);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) daoxueTitleLayout.getLayoutParams();
                params.setMargins(DensityUtils.dp2px(this, 19.0F),
                        DensityUtils.dp2px(this, 20.0F),
                        0, 0);

                daoxueTitleLayout.setLayoutParams(params);
            }
        } else {
            videoContainer.setVisibility(View.GONE);
            videoNameView.setVisibility(View.GONE);
            daoxueContainer.setVisibility(View.GONE);
            daoxueTab.setVisibility(View.GONE);
            daoxueTitleLayout.setVisibility(View.GONE);
        }


        //教学课
        if (jiaoXueList != null && jiaoXueList.size() > 0) {
            // The teaching videos' history is requested first, whatever their count, and only for
            // a logged-in user.
            downloadJiaoXueVideos(jiaoXueList);
            // Exactly one teaching video gets the single cover card; two or more get the
            // horizontal list adapter.
            if (jiaoXueList.size() == 1) {
                jiaoXueListContainer.setVisibility(View.GONE);
                jiaoXueSingleContainer.setVisibility(View.VISIBLE);

                if (!CommonUtils2.isNullOrEmpty(jiaoXueList.get(0).getConfImgUrl())) {

                    com.evdanix.cet.util.DraweeUtils.loadImage(this, jiaoXueCover,
                            DraweeUtils.parseUri(jiaoXueList.get(0).getConfImgUrl()), jiaoXueCover.getLayoutParams().width, jiaoXueCover.getLayoutParams().height, getResources().getDrawable(R.drawable.jxsp_zhanwei), getResources().getDrawable(R.drawable.jxsp_zhanwei), false, DensityUtils.dp2px(this, 10.0F), 0, 0, ScalingUtils.ScaleType.FIT_XY, null);

                }
                if (!CommonUtils2.isNullOrEmpty(jiaoXueList.get(0).getVedioName())) {
                    jiaoXueNameView.setText(jiaoXueList.get(0).getVedioName());
                }
                // throttleFirst lets the first click in each 1500 ms window through and drops the
                // rest, so quick repeated taps open the player once. Each click also logs an
                // analytics event named "shipinbofang_" followed by the current sku.
                RxView.clicks(jiaoXueSingleContainer).throttleFirst(1500, TimeUnit.MILLISECONDS)
                        .subscribe(new ClickObserver() {
                            @Override
                            public void onClicked() {
                                AppNavigator.openCourseVideo(SpecialActivity.this, -1, jiaoXueList.get(0).getConfValue(), jiaoXueList.get(0).getVedioName());
                                MobclickAgent.onEvent(SpecialActivity.this, CommonUtils2.concat(new Object[]{"shipinbofang_", String.valueOf(SkuManager.getInstance().getSku(false))}));
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                            }
                        });

            } else {
                jiaoXueListContainer.setVisibility(View.VISIBLE);
                jiaoXueSingleContainer.setVisibility(View.GONE);
                SpecialJiaoXueRecycleViewAdapter jiaoXueRecycleViewAdapter = new SpecialJiaoXueRecycleViewAdapter(this, jiaoXueList);
                jiaoXueRecyclerView.setAdapter(jiaoXueRecycleViewAdapter);
            }


        } else {
            // With no teaching videos, the intro title layout, the teaching tab and the whole
            // question-bank container are hidden, even when intro or question-bank data exist.
            daoxueTitleLayout.setVisibility(View.GONE);
            jiaoXueTab.setVisibility(View.GONE);
            tikuContainer.setVisibility(View.GONE);
        }


        //题库
        if (tiKuList != null && tiKuList.size() > 0) {
            // Trace: a value of "12=345" splits into ["12","345"]. 345 is stored as both the
            // setting range and the setting value for the current sku, and then loaded as the list
            // id. A value such as "12=" splits into just ["12"], so reading index 1 throws; the
            // catch then hides the section. A value containing "null" anywhere is rejected up
            // front.
            String tiKuConfValue = tiKuList.get(0).getConfValue();
            // An empty config value changes nothing here, so the question-bank views keep whatever
            // state they had.
            if (!CommonUtils2.isNullOrEmpty(tiKuConfValue)) {
                if (tiKuConfValue.trim().contains("=") && !tiKuConfValue.contains("null")) {
                    tiKuConfParts = tiKuConfValue.trim().split("=");
                    try {
                        SettingsFacade.setSettingRange(this, SkuHelper.INSTANCE.getSKU_ID_CURRENT(), Integer.parseInt(tiKuConfParts[1]));
                        SettingsFacade.setSettingValue(this,SkuHelper.INSTANCE.getSKU_ID_CURRENT(),Integer.parseInt(tiKuConfParts[1]));
                        loadItemById(tiKuConfParts[0], tiKuConfParts[1]);

                    } catch (Exception e) {
                        e.printStackTrace();
                        hideTiKuSection();
                    }
                } else {
                    hideTiKuSection();
                }

            }

        } else {
            hideTiKuSection();
        }

    }

    private void hideTiKuSection() {
        tikuLayout.setVisibility(View.GONE);
        tikuBackupTitle.setVisibility(View.GONE);
        tiKuRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Each teaching entry's conf value is used as both the key and the value. Entries with equal
     * values collapse into one key, and a null value gives the key "null".
     */
    private void downloadJiaoXueVideos(ArrayList<SpecialJiaoXueInfo> jxsp) {
        Map<String, String> paths = new HashMap<>();
        for (SpecialJiaoXueInfo info : jxsp) {
            paths.put(String.valueOf(info.getConfValue()), info.getConfValue());
        }
        if (LoginUserInfoHelper.getInstance().isLogin())
            VideoTransferHelper.getInstance().downloadVideoHistory(LoginUserInfoHelper.getInstance().getUserInfo().getId(), paths);
    }

    /**
     * A null list leaves any existing adapter in place.
     */
    @Override
    public void showSpecialList(List<SpecialListEntity> specialListEntities) {
        if (specialListEntities != null) {
            setupTiKuAdapter(specialListEntities);
        }

    }

    /**
     * A tap on a row opens the answer screen for that entry when logged in. Otherwise it starts
     * login with a registration position label chosen by the project name, with "r_other" when no
     * name matches.
     */
    private void setupTiKuAdapter(final List<SpecialListEntity> specialListEntities) {
        SpecialTiKuRecycleViewAdapter recycleViewAdapter = new SpecialTiKuRecycleViewAdapter(this, specialListEntities);
        recycleViewAdapter.setListener(new SpecialTiKuRecycleViewAdapter.PositionClickListener() {
            @Override
            public void onItemClick(int position) {
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    AppNavigator.openQbankAnswer(SpecialActivity.this, specialListEntities.get(position));
                } else {
                    String registerPosition = "r_other";
                    if (getString(R.string.cet_special_project_read).equals(projectName)) {
                        registerPosition = "r_ydzc_tikuregister";
                    } else if (getString(R.string.cet_special_project_listening).equals(projectName)) {
                        registerPosition = "r_tlzc_tikuregister";
                    } else if (getString(R.string.cet_special_project_transform).equals(projectName)) {
                        registerPosition = "r_fyzc_tikuregister";
                    } else if (getString(R.string.cet_special_project_writing).equals(projectName)) {
                        registerPosition = "r_xzzc_tikuregister";
                    }
                    AppNavigator.startLogin(getApplicationContext(), "tiku_index", registerPosition);
                }
            }
        });
        tiKuRecyclerView.setAdapter(recycleViewAdapter);
    }

    /**
     * Request code 1 is treated as the main item load failing and shows the full failed state. Any
     * other code hides only the question-bank views.
     */
    @Override
    public void showError(Throwable e, int type, int requestCode) {
        if (requestCode == 1) {
            showLoadError();
        } else {

            hideTiKuViews();
        }

    }

    /**
     * Shows the failure image in the video area and hides the video name, the section titles and
     * every question-bank view.
     */
    private void showFailedState() {
        videoContainer.setVisibility(View.VISIBLE);
        com.evdanix.cet.util.DraweeUtils.loadImage(this, placeholderImage, null, placeholderImage.getLayoutParams().width, placeholderImage.getLayoutParams().height, getResources().getDrawable(R.drawable.dxsp_failzhanwei), null, false, 0, 0, 0, ScalingUtils.ScaleType.CENTER, null);
        videoNameView.setVisibility(View.GONE);
        daoxueTitleLayout.setVisibility(View.GONE);
        jiaoXueTab.setVisibility(View.GONE);
        tikuContainer.setVisibility(View.GONE);
        tikuLayout.setVisibility(View.GONE);
        tikuBackupTitle.setVisibility(View.GONE);
        tiKuRecyclerView.setVisibility(View.GONE);

    }

    /**
     * An exception from setVideoURI is swallowed, so the remaining listeners are still installed.
     * Once prepared, the video plays muted and looping, and the container shown before playback is
     * hidden.
     */
    private void playVideo(String url) {
        Uri uri = Uri.parse(url);
        try {
            videoView.setVideoURI(uri);
        } catch (Exception e) {
        }
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = new MediaPlayer();
                }
                mp.setVolume(0f, 0f);
                mp.setLooping(true);
                mp.start();
                videoContainer.setVisibility(View.GONE);
            }
        });

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // onDown returns true so the detector keeps receiving the rest of the gesture. The
        // double-tap listener consumes double taps without acting, so only a confirmed single tap
        // opens the full player.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // The detector and its single-tap callback are created only once. The URL used for
                // a tap is therefore the one from the playVideo call that first created them.
                if (gestureDetector == null) {
                    gestureDetector = new GestureDetector(SpecialActivity.this, new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDown(MotionEvent e) {
                            return true;
                        }

                        @Override
                        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                            return super.onScroll(e1, e2, distanceX, distanceY);
                        }

                        @Override
                        public void onLongPress(MotionEvent e) {
                            super.onLongPress(e);
                        }
                    });

                    gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            return true;
                        }

                        @Override
                        public boolean onDoubleTapEvent(MotionEvent e) {
                            return false;
                        }

                        // 单击事件
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            //有本地缓存时播放本地视频，否则播放在线视频
                            if (localVideoFile.exists()) {
                                AppNavigator.openPlayVideo(SpecialActivity.this, localVideoPath, null);
                            } else {
                                AppNavigator.openPlayVideo(SpecialActivity.this, null, url);
                            }
                            return true;

                        }
                    });

                }
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });

    }

}
