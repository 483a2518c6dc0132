/*
 * Shows one open mock exam or score-estimate session, chosen by intent extras, and lets the user
 * book it, sit the paper, open the live class or replay, and fetch its courseware. Each resume
 * asks the presenter to reload; the result comes back through onMockExamLoaded, which stores the
 * bean and the courseware download states, then calls bindMockExamInfo and refreshCourseware. Most
 * click handlers first check login and then the liveAvailable flag, which only
 * onLoginStatusChanged sets, and show the share dialog while it is false. The appointment button's
 * action is picked by matching its label text, so the labels written in bindMockExamInfo and
 * onAppointmentSuccess must match the strings tested in onClick. Courseware progress lives in
 * downloadStates, keyed by the bean id as a Long, and is updated by download events and by the
 * downloader.
 */
package com.evdanix.mock.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.frame.SettingsFacade;
import com.evdanix.frame.UserInfoFacade;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.LivingLauncher;
import com.evdanix.mock.MockManager;
import com.evdanix.mock.presenter.MockExamPresenter;
import com.evdanix.mock.dialog.MockShareDialog;
import com.evdanix.mock.dialog.OneBtTitleDialog;
import com.evdanix.mock.entity.ClassMockExamRecordBean;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.mock.other.ClickCourseWareEvent;
import com.evdanix.mock.other.DownCallBack;
import com.evdanix.mock.utils.MockDownloader;
import com.evdanix.mock.utils.MockPaperLauncher;
import com.evdanix.mock.utils.MockTextUtils;
import com.evdanix.mock.utils.MockUrlUtils;
import com.evdanix.mock.utils.ScreenUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.ActionEventeinfo;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.base.DialogBase;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.helper.ViewClickBinder;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.StringUtils;
import com.evdanix.tool_core.view.TitleView;
import com.evdanix_mock.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * AI模考页面
 */
public class MockExamOrderActivity extends DActivity implements MockExamOrderView {

    //activity
    private TitleView titleView;

    /**
     * 上排模考信息
     */
    private TextView mockNameView;  //模考名称
    private TextView mockStartDateView; //模考开始日期
    private TextView mockStartTimeView; //模考开始时间
    private TextView livingStartDateView; //直播开始日期
    private TextView livingStartTimeView; //直播开始时间
    private TextView appointmentButton;  //模考预约按钮文字
    private TextView appointmentNumView; //预约人数
    private TextView mockStateView; //模考状态文字
    private TextView livingStateView; //直播状态文字
    private TextView mockEndDateView; //模考报告日期
    private TextView mockEndTimeView; //模考报告时间
    private TextView livingEndDateView; //直播结束日期
    private TextView livingEndTimeView; //直播结束时间
    private TextView courseTextbookView; //教材课件文字
    /**
     * Hidden together with the courseware icon and its text when the loaded exam has an empty ppt
     * url.
     */
    View middleDivider;

    ImageView mockStateIcon;  //模考状态图标
    LinearLayout mockButtonLayout; //模考按钮布局

    RelativeLayout mockRootLayout; //模考根布局
    RelativeLayout livingRootLayout; //直播根布局

    SimpleDraweeView courseTextbookImage; //教材课件图标
    SimpleDraweeView livingStateImage; //直播状态图标
    /**
     * Resized to the screen width, with a height derived from it, when the cover JSON carries an
     * upUrl; downUrl does the same for bottomImage.
     */
    SimpleDraweeView topImage;
    SimpleDraweeView bottomImage;
    //model
    int mockType;
    /**
     * -1 when the extra is absent, which makes loadOpenMockData load by mockType instead of by
     * this id.
     */
    int openMockId;
    /**
     * Download records keyed by the exam bean's id boxed as Long; lookups must use a Long key,
     * because an Integer key never matches a Long in a HashMap.
     */
    private Map<Long, TextDownBean> downloadStates = new HashMap<>();
    TextDownBeanDao textDownBeanDao;
    TextDownLoadUtils downloadUtils;
    /**
     * Null until the first successful load; many handlers return early or fall back while it is
     * null.
     */
    OpenMockExamBean openMockExam; //模考或者估分的当期班级信息

    /**
     * Passed unchanged to the "more" menu; the live screens read a sku from settings instead.
     */
    int skuId;

    Handler handler;
    Runnable pendingTask;


    //P
    private MockExamPresenter presenter;
    /**
     * Makes sure the page-view report is sent once per activity instance, even though data reloads
     * on every resume.
     */
    boolean firstLoad = true;

    /**
     * Gates almost every action: while false, clicks open the share dialog instead of acting.
     */
    boolean liveAvailable = false;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.mock_activity_mock_order_layout1;
    }

    @Override
    public void initDataBeforeView() {
        // The DAO and the download utility must exist before any download event or courseware
        // click arrives.
        initDownloadHelpers();
        // All three extras default to -1; only a missing mockType ends the page, while a missing
        // openMockId switches to loading by type.
        this.mockType = getIntent().getIntExtra("mockType", -1);
        this.openMockId = getIntent().getIntExtra("openMockId", -1);
        this.skuId = getIntent().getIntExtra("skuId", -1);
        // The presenter is created before the mockType check, so it exists even when finish() is
        // called on the next lines.
        presenter = new MockExamPresenter(this);
        if (mockType == -1) {
            finish();
        }
    }

    private void initDownloadHelpers() {
        textDownBeanDao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
        downloadUtils = TextDownLoadUtils.getInstance();
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        initLoadingView(R.id.loading_layout);
        mockRootLayout = FBIA(R.id.rl_mock);
        livingRootLayout = FBIA(R.id.rl_living);
        topImage = FBIA(R.id.image_top);
        bottomImage = FBIA(R.id.image_bottom);
        titleView = FBIA(R.id.title_view);
        appointmentButton = FBIA(R.id.tv_yuyue);
        mockNameView = FBIA(R.id.tv_mock_name);
        mockStartDateView = FBIA(R.id.tv_mock_start_date);
        mockStartTimeView = FBIA(R.id.tv_mock_start_time);
        livingStartDateView = FBIA(R.id.tv_living_start_date);
        livingStartTimeView = FBIA(R.id.tv_living_start_time);
        appointmentNumView = FBIA(R.id.tv_appointment_num);
        mockStateView = FBIA(R.id.tv_mock_state);
        livingStateView = FBIA(R.id.tv_living_state);
        mockStateIcon = FBIA(R.id.iv_mock_state);
        livingStateImage = FBIA(R.id.iv_living_state);
        mockButtonLayout = FBIA(R.id.ll_mock);
        courseTextbookImage = FBIA(R.id.iv_course_textbook);
        mockEndDateView = FBIA(R.id.tv_mock_end_date);
        mockEndTimeView = FBIA(R.id.tv_mock_end_time);
        livingEndDateView = FBIA(R.id.tv_living_end_date);
        livingEndTimeView = FBIA(R.id.tv_living_end_time);
        courseTextbookView = FBIA(R.id.tv_course_textbook);
        middleDivider = FBIA(R.id.v_mid);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // mockType 0 gives the contest title and 1 the score-estimate title; any other value
        // leaves the title empty.
        String topTitle = "";
        if (mockType == 0) {
            topTitle = "模考大赛";
        } else if ((mockType == 1)) {
            topTitle = "考试估分";
        }
        titleView.setBgColor(R.color.white).setMiddleTv(topTitle, R.color.cl_333333).setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }).setRightTv("更多", R.color.cl_666666, 12, 17, new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Logged-out users are sent to page 61591 with a fixed bundle, and the method
                // returns before the more menu opens; the same bundle is built in each login gate
                // below.
                if (!UserInfoFacade.isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "duiaapp");
                    bundle.putString("task", "finish");
                    bundle.putString("scene", "modeltcont_index");
                    bundle.putString("position", "r_wrmkzc_modelregister");
                    IntentHelper.startPage(61591, bundle);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // The current activity, mockType and skuId are handed to the manager, which
                // decides what the menu shows.
                MockManager.getInstance().openMore(MockExamOrderActivity.this, mockType, skuId);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void initDataAfterView() {
        // Both fonts are loaded from assets once per creation; the regular face goes on the date
        // views and the light face on the time views.
        Typeface faceRegular = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Regular.otf");
        Typeface faceLight = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Light.ttf");
        mockStartDateView.setTypeface(faceRegular);
        mockStartTimeView.setTypeface(faceLight);
        mockEndDateView.setTypeface(faceRegular);
        mockEndTimeView.setTypeface(faceLight);
        livingStartDateView.setTypeface(faceRegular);
        livingStartTimeView.setTypeface(faceLight);
        livingEndDateView.setTypeface(faceRegular);
        livingEndTimeView.setTypeface(faceLight);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Reloading on every resume refreshes labels and records after the user returns from an
        // exam, report or live screen.
        loadOpenMockData();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void initListener() {
        // onClick has branches only for the appointment button and the courseware icon;
        // bindMockExamInfo binds separate listeners for the exam panel and the live-state image.
        ViewClickBinder.bindClick(appointmentButton, this);
        ViewClickBinder.bindClick(courseTextbookImage, this);
        ViewClickBinder.bindClick(mockButtonLayout, this);
        ViewClickBinder.bindClick(livingStateImage, this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Views are told apart by id, so each bound view needs a distinct id in the layout.
        int id = v.getId();
        if (id == R.id.tv_yuyue) {
            if (!UserInfoFacade.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "finish");
                bundle.putString("scene", "modeltcont_index");
                bundle.putString("position", "r_wrmkzc_modelregister");
                IntentHelper.startPage(61591, bundle);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // When liveAvailable is false, the share dialog is shown and no label-based action
            // runs.
            if (!liveAvailable) {
                showShareDialog(mockType);
            } else {
                // The action is chosen from the label text set by bindMockExamInfo; a label
                // outside the four handled strings makes the click do nothing.
                if (appointmentButton.getText().equals("预约")) {
                    // getMockState returns 3 when the live states value is 2, so booking is
                    // refused once the replay stage is reached.
                    if (getMockState() == 3) {
                        ToastHelper.showMessage("活动已结束");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (openMockExam != null) {
                        // The second argument is 1 when the user is VIP for the sku id stored in
                        // settings and 0 otherwise; success comes back through
                        // onAppointmentSuccess.
                        presenter.appointMockExam(openMockExam.getOpenMockExamId(), UserInfoFacade.isSkuVip((int) SettingsFacade.getSettingLong(AppContextHolder.getContext())) ? 1 : 0);
                    } else {
                        ToastHelper.showMessage("进行中的模考接口请求失败");
                    }

                } else if (appointmentButton.getText().toString().equals("立即考试") || appointmentButton.getText().toString().equals("继续考试")) {
                    // Both the start label and the continue label go through startExam, which
                    // picks between the paper and the report.
                    startExam();
                } else if (appointmentButton.getText().toString().equals("进入直播")) {
                    launchLiveRoom(openMockExam);
                } else if (appointmentButton.getText().toString().equals("已预约")) {
                    // Already booked: only a toast, whose wording follows mockType (0 for the
                    // contest, anything else for estimation).
                    if (mockType == 0) {
                        ToastHelper.showMessage("您已预约模考");
                    } else {
                        ToastHelper.showMessage("您已预约估分");
                    }

                }
            }
        } else if (id == R.id.iv_course_textbook) {
            if (!UserInfoFacade.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "finish");
                bundle.putString("scene", "modeltcont_index");
                bundle.putString("position", "r_wrmkzc_modelregister");
                IntentHelper.startPage(61591, bundle);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            if (!liveAvailable) {
                showShareDialog(mockType);
            } else {
                // Posted as a sticky event of type 2; openCourseWare in this class handles every
                // type except 1, so the click leads to opening or downloading the courseware.
                EventBusUtils.postStickyEvent(new ClickCourseWareEvent(openMockExam, 2));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 下载课件状态监听
     *
     * @param eventeinfo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEventeinfo eventeinfo) {

        // Only event type 0 is handled; other types and null events are ignored.
        if (eventeinfo != null && eventeinfo.getEventtype() == 0) {
            boolean needRefresh = false;
            // Every tracked record whose file path has no download still running in downloadUtils
            // is marked finished (state 1), saved, and its file processed, so records that are
            // already finished are handled again on each event.
            for (Long key : downloadStates.keySet()) {
                // The Long key is unboxed and then boxed again by get(), which still finds the
                // entry because Long equality is by value.
                long id = key.longValue();
                if (downloadUtils.queryDowningByFilepath(downloadStates.get(id).getFilepath()) == null) {
                    downloadStates.get(id).setDownState(1);
                    textDownBeanDao.update(downloadStates.get(id));
                    FileUtils.handleDownloadedFile(downloadStates.get(id).getFilepath());
                    needRefresh = true;
                }
            }

            // The courseware icon is redrawn only if at least one record changed during this pass.
            if (needRefresh) {
                refreshCourseware();
            }
        }
    }


    @Override
    public void onAppointmentSuccess() {
        // The label switch makes the next click show the already-booked toast instead of booking
        // again.
        appointmentButton.setText("已预约");
        // The bean itself is not updated, so the count shown is the loaded count plus one; a
        // loaded 41 shows 42.
        appointmentNumView.setText("预约人数   " + (openMockExam.getAppointmentNum() + 1));
    }

    @Override
    public void onMockExamLoaded(OpenMockExamBean openMockExam, Map<Long, TextDownBean> downloadStates) {

        // A null result leaves whatever the page already shows.
        if (openMockExam == null) {
            return;
        }
        /**
         * 先获取全部的下载状态
         */
        this.downloadStates.clear();
        // Clearing first makes the map a full replacement of the presenter's snapshot rather than
        // a merge.
        this.downloadStates.putAll(downloadStates);
        /**
         * 数据绑定
         */
        this.openMockExam = openMockExam;
        // The bean must be stored before binding, because getMockState and the click listeners
        // read the field rather than the parameter.
        bindMockExamInfo(openMockExam);
        this.refreshCourseware();

        // liveAvailable changes only in onLoginStatusChanged, so actions gated on it stay blocked
        // until that callback reports status 1.
        presenter.checkUserState(openMockExam.getOpenMockExamId());

        //埋点
        if (firstLoad) {
            firstLoad = false;
            if (mockType == 0) {
                // The report tag is "1" for mockType 0 and "2" for any other type.
                presenter.reportAction(openMockExam.getMockExamId() + "", "1");
            } else {
                presenter.reportAction(openMockExam.getMockExamId() + "", "2");
            }
        }

    }


    // 页面加载状态
    @Override
    public void setLoadingLayoutState(int state) {
        // Only delegates to the base class, so the presenter can drive the shared loading layout
        // through the view interface.
        super.setLoadingLayoutState(state);
    }

    @Override
    public void closeView() {
        finish();
    }


    public void showShareDialog(final int mockType) {
        // Built with the current openMockExam, which is still null if no data has loaded yet.
        MockShareDialog dialog = MockShareDialog.newInstance().setData(this, openMockExam, mockType);
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onLoginStatusChanged(int status) {
        // Status 1 enables the gated actions; any other value disables them.
        if (status == 1) {
            liveAvailable = true;
        } else {
            liveAvailable = false;
        }
    }

    @Override
    public void RequestInterfaceAgain() {
        // The retry path simply repeats the normal load.
        loadOpenMockData();
    }

    /**
     * 数据刷新
     */
    private void loadOpenMockData() {
        // Loads the current session for the type when no specific open exam id was passed,
        // otherwise that exact open exam.
        if (openMockId == -1) {
            presenter.loadByMockType(this.mockType);
        } else {

            presenter.loadByOpenMockId(openMockId);
        }
    }

    /**
     * 绑定模考信息
     *
     * @param openMockExam
     */
    private void bindMockExamInfo(final OpenMockExamBean openMockExam) {
        // The cover URL field holds a JSON object with upUrl and downUrl keys; when it is empty,
        // neither image is touched and the layout's defaults stay.
        final String coverJson = openMockExam.getCoverUrl();
        if (StringUtils.isNotEmpty(coverJson)) {
            JSONObject jsonObject = JSON.parseObject(coverJson);
            String upUrl = jsonObject.getString("upUrl");
            String downUrl = jsonObject.getString("downUrl");

            if (StringUtils.isNotEmpty(upUrl)) {
                RelativeLayout.LayoutParams topImageLayoutParams = (RelativeLayout.LayoutParams) topImage.getLayoutParams();
                // Integer division runs before the multiply, so a 1080-pixel-wide screen gives
                // 1080 / 5 * 4 = 864, and 1081 also gives 864.
                topImageLayoutParams.width = ScreenUtils.getScreenWidth();
                topImageLayoutParams.height = (ScreenUtils.getScreenWidth() / 5) * 4;
                topImage.setLayoutParams(topImageLayoutParams);
                FrescoImageUtils.setImageSource(topImage, MockUrlUtils.getImageUrl(upUrl));
            } else {
                // A missing upUrl falls back to a bundled top background without resizing the
                // view.
                FrescoImageUtils.setImageSource(topImage, R.drawable.mock_v4_7_7_mock_order_top_bg);
            }

            if (StringUtils.isNotEmpty(downUrl)) {
                RelativeLayout.LayoutParams bottomImageLayoutParams = (RelativeLayout.LayoutParams) bottomImage.getLayoutParams();
                bottomImageLayoutParams.width = ScreenUtils.getScreenWidth();
                // The bottom image is 28/15 of the width, again dividing first: 1080 / 15 * 28 =
                // 2016.
                bottomImageLayoutParams.height = (ScreenUtils.getScreenWidth() / 15) * 28;
                bottomImage.setLayoutParams(bottomImageLayoutParams);
                FrescoImageUtils.setImageSource(bottomImage, MockUrlUtils.getImageUrl(downUrl));
            } else {
                FrescoImageUtils.setImageSource(bottomImage, R.drawable.mock_v4_7_7_mock_order_mid_bg);
            }

        }

        // Called on every bind, before any text is set.
        MockManager.getInstance().getMockCallback().resetTkSkuInfo();

        mockNameView.setText(openMockExam.getName());
        // A paper id of 0 hides the exam block; nothing in this class makes it visible again.
        if (openMockExam.getPaperId() == 0) { //paperId为0时隐藏模考入口
            mockRootLayout.setVisibility(View.GONE);
        }
        // Start and report times are formatted twice, "MM/dd" for the date views and "HH:mm" for
        // the time views.
        String mockTimeStart = DateUtils.formatTime(openMockExam.getExamStartTime(), "MM/dd");
        String mockTimeEnd = DateUtils.formatTime(openMockExam.getReportTime(), "MM/dd");
        mockStartDateView.setText(mockTimeStart);
        mockEndDateView.setText(mockTimeEnd);
        String mockTimeStartTime = DateUtils.formatTime(openMockExam.getExamStartTime(), "HH:mm");
        String mockTimeEndTime = DateUtils.formatTime(openMockExam.getReportTime(), "HH:mm");
        mockStartTimeView.setText(mockTimeStartTime);
        mockEndTimeView.setText(mockTimeEndTime);

        // An authority user id of 0 hides the live block, which likewise is only ever set to GONE
        // here.
        if (openMockExam.getAuthorityUserId() == 0) { //老师id为0时隐藏直播入口
            livingRootLayout.setVisibility(View.GONE);
        }
        // The live class has one date shown for both start and end, while its start and end times
        // are shown as the bean's strings, unformatted.
        String livingTime = DateUtils.formatTime(openMockExam.getClassDate(), "MM/dd");
        livingStartDateView.setText(livingTime);
        livingEndDateView.setText(livingTime);
        livingStartTimeView.setText(openMockExam.getClassStartTime());
        livingEndTimeView.setText(openMockExam.getClassEndTime());


        // Label by state: 0 or 3 shows booked or book from isAppointment (1 means booked); 1 shows
        // continue or start from the first record; 2 shows enter live; the value from getMockState
        // is computed once here.
        int mockState = getMockState();
        if (mockState == 0 || mockState == 3) { //活动未开始或者结束
            if (openMockExam.getIsAppointment() == 1) {
                appointmentButton.setText("已预约");
            } else {
                appointmentButton.setText("预约");
            }
        } else if (mockState == 1) {  //可以参加考试或者继续考试
            if (openMockExam != null && StringUtils.hasItems(openMockExam.getClassMockExamRecord())) {
                ClassMockExamRecordBean record = openMockExam.getClassMockExamRecord().get(0);

                // A first record with report state 2 or 4 counts as started, so the label offers to
                // continue rather than start.
                if (record.getReportState() == 2 || record.getReportState() == 4) {
                    appointmentButton.setText("继续考试");
                } else {
                    appointmentButton.setText("立即考试");
                }
            }
        } else if (mockState == 2) {  //直播中
            appointmentButton.setText("进入直播");
        }
        // The count as loaded; onAppointmentSuccess later shows it plus one.
        appointmentNumView.setText("预约人数   " + openMockExam.getAppointmentNum());

        // Taken once, so the exam panel reflects the clock at bind time until the next reload.
        long currentTime = TimeHelper.getCurrentTime();

        //直播状态判断
        if (openMockExam.getStates() == 0) {
            livingStateView.setText("未开始");
            FrescoImageUtils.setResourceImage(livingStateImage, R.drawable.mock_ai_service_living_not_begun);
            // Before the live class starts the image only explains, or asks for sharing while
            // liveAvailable is false.
            ViewClickBinder.bindDialogClick(livingStateImage, new DialogBase.DialogClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (!liveAvailable) {
                        showShareDialog(mockType);
                    } else {
                        ToastHelper.showMessage("直播未开始");
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        } else if (openMockExam.getStates() == 1) {
            livingStateView.setText("直播");
            FrescoImageUtils.setResourceImage(livingStateImage, R.drawable.mock_ai_service_living);
            ViewClickBinder.bindDialogClick(livingStateImage, new DialogBase.DialogClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (!liveAvailable) {
                        showShareDialog(mockType);
                    } else {
                        // A type 1 room needs a non-empty room id from getCcRoomId and a type 2
                        // room a non-empty getGenseeId; otherwise a failure tip is shown and no
                        // room opens.
                        if (openMockExam.getType() == 1 && StringUtils.isNotEmpty(openMockExam.getCcRoomId())) {
                            launchLiveRoom(openMockExam);
                        } else if (openMockExam.getType() == 2 && StringUtils.isNotEmpty(openMockExam.getGenseeId())) {
                            launchLiveRoom(openMockExam);
                        } else {
                            ToastHelper.showTip("打开直播失败！");
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if (openMockExam.getStates() == 2) {
            livingStateView.setText("回放");
            FrescoImageUtils.setImageSource(livingStateImage, R.drawable.mock_ai_service_living_record);
            ViewClickBinder.bindDialogClick(livingStateImage, new DialogBase.DialogClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (!liveAvailable) {
                        showShareDialog(mockType);
                    } else {
                        // Replay goes through launchLiveReplay, which repeats the null and login
                        // checks itself.
                        launchLiveReplay(openMockExam);

                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }


        // The exam panel depends only on the clock against exam start. After start, the label
        // follows the first record's report state: 100 shows the report, 2 or 4 shows continue, anything else
        // or no records shows start.
        if (currentTime < openMockExam.getExamStartTime()) {
            mockStateView.setText("等待考试");
            mockStateIcon.setImageResource(R.drawable.mock_ai_service_mock_wait);
            // Before the exam starts, a logged-in user with liveAvailable true only gets a
            // not-started toast.
            ViewClickBinder.bindDialogClick(mockButtonLayout, new DialogBase.DialogClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (!UserInfoFacade.isLogin()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "duiaapp");
                        bundle.putString("task", "finish");
                        bundle.putString("scene", "modeltcont_index");
                        bundle.putString("position", "r_wrmkzc_modelregister");
                        IntentHelper.startPage(61591, bundle);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }


                    if (!liveAvailable) {
                        showShareDialog(mockType);
                    } else {
                        ToastHelper.showMessage("考试尚未开始");
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        } else { //当前时间大于考试开始时间分为 2种情况 1.考试中 2.考试结束


            if (StringUtils.hasItems(openMockExam.getClassMockExamRecord())) {
                ClassMockExamRecordBean record = openMockExam.getClassMockExamRecord().get(0);
                if (record.getReportState() == 100) {
                    // A report state of 100 points the panel at the report; startExam still holds
                    // the report back until the report time.
                    mockStateView.setText("查看报告");
                    mockStateIcon.setImageResource(R.drawable.mock_ai_service_mock_see_report);
                } else if (record.getReportState() == 2 || record.getReportState() == 4) {
                    mockStateView.setText("继续考试");
                    mockStateIcon.setImageResource(R.drawable.mock_ai_service_mock_go);
                } else {
                    mockStateView.setText("立即考试");
                    mockStateIcon.setImageResource(R.drawable.mock_ai_service_mock_go);
                }
            } else {
                mockStateView.setText("立即考试");
                mockStateIcon.setImageResource(R.drawable.mock_ai_service_mock_go);
            }

            // After the start time, clicks pass the same login and liveAvailable gates, then go to
            // startExam.
            ViewClickBinder.bindDialogClick(mockButtonLayout, new DialogBase.DialogClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (!UserInfoFacade.isLogin()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "duiaapp");
                        bundle.putString("task", "finish");
                        bundle.putString("scene", "modeltcont_index");
                        bundle.putString("position", "r_wrmkzc_modelregister");
                        IntentHelper.startPage(61591, bundle);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }


                    if (!liveAvailable) {
                        showShareDialog(mockType);
                    } else {
                        startExam();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    private void refreshCourseware() {

        // The courseware row is hidden only when a bean is loaded and its ppt url is empty; with
        // no bean loaded it is shown.
        if (openMockExam != null && !StringUtils.isNotEmpty(openMockExam.getPptUrl())) {
            courseTextbookImage.setVisibility(View.GONE);
            middleDivider.setVisibility(View.GONE);
            courseTextbookView.setVisibility(View.GONE);

        } else {
            courseTextbookImage.setVisibility(View.VISIBLE);
            courseTextbookView.setVisibility(View.VISIBLE);
            middleDivider.setVisibility(View.VISIBLE);
        }
        /**
         * 获取课件当前的下载情况
         */
        TextDownBean textDownBean = downloadStates.get(new Long(openMockExam.getId()));
        // The lookup above boxes the id as Long to match the map's keys; no entry means never
        // downloaded, state 1 means finished, and any other state shows the in-progress image
        // through Fresco.
        if (textDownBean == null) {
            courseTextbookImage.setImageResource(R.drawable.mock_ai_service_courseware_undownload);
        } else {
            if (textDownBean.getDownState() == 1) {
                courseTextbookImage.setImageResource(R.drawable.mock_ai_service_courseware_downloaded);
            } else {
                FrescoImageUtils.setResourceImage(courseTextbookImage, R.drawable.mock_ai_service_courseware_downloading);
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openCourseWare(final ClickCourseWareEvent event) {

        // Type 1 events are left to other subscribers; every other type, such as the 2 posted by
        // onClick, is handled here.
        if (event != null && event.getType() != 1) {  //模考与估分课件点击

            final OpenMockExamBean openMockExamBean = event.getOpenMockExamBean();
            // An existing record means a download has at least been started for this exam.
            if (downloadStates.get(new Long(openMockExamBean.getId())) != null) {
                //看课件是否有更新
                boolean isLatest = downloadStates.get((long) openMockExamBean.getId()).getDownUrl().equals((MockUrlUtils.getFileUrl(openMockExamBean.getPptUrl())));

                // Up to date means the saved download url equals the file url built from the
                // current ppt url; only then may the saved file be opened.
                if (isLatest) { //没有更新,可以下载和打开
                    if (downloadStates.get(new Long(openMockExamBean.getId())).getDownState() == 1) { //下载完毕,打开课件
                        // A finished file is opened in OpenTextActivity with its saved path, the
                        // exam name as the file name and source 2.
                        Intent intent = new Intent(this, OpenTextActivity.class);
                        intent.putExtra("fileName", openMockExamBean.getName());
                        intent.putExtra("source", 2);
                        intent.putExtra("filePath", downloadStates.get(new Long(openMockExamBean.getId())).getFilepath());
                        startActivity(intent);
                    } else { //下载中
                        ToastHelper.showTip("下载中");
                    }
                } else { //课件有更新,删除原有数据后,重新下载
                    // An outdated record is deleted through the callback first, passing the saved
                    // file path, the class id, the exam id and the name twice.
                    MockManager.getInstance().getMockCallback().delRecord(downloadStates.get(new Long(openMockExamBean.getId())).getFilepath(),
                            openMockExamBean.getClassId(),
                            openMockExamBean.getId(),
                            openMockExamBean.getName(),
                            openMockExamBean.getName());
                    // The new download starts only when the user taps the dialog's action button,
                    // not when the dialog appears.
                    final OneBtTitleDialog dialog = OneBtTitleDialog
                            .newInstance(false, false, 17)
                            .setActionText("知道了")
                            .setTitleText("老师更新了课件内容，需要重新缓存");
                    dialog.setOnActionClick(new DialogBase.DialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            downloadCourseware(openMockExamBean);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }).show(getSupportFragmentManager(), null);
                }
            } else {
                // No record yet, so the download starts at once.
                downloadCourseware(openMockExamBean);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is released after super.onDestroy; the handler check only removes a
            // task when both fields were set.
            presenter.destroy();
        }
        if (handler != null && pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }

    }

    private void downloadCourseware(final OpenMockExamBean openMockExamBean) {
        MockDownloader mockDownloader = new MockDownloader(this);
        // The downloader receives the shared downloadStates map, the DAO, the user id cast to int
        // and several fixed arguments; on success the icon is redrawn from the map.
        mockDownloader.download(openMockExamBean, textDownBeanDao, openMockExamBean.getName(), "1", "", 1, (int) UserInfoFacade.getUserId(), downloadStates, downloadUtils, new DownCallBack() {
            @Override
            public void onSuccess() {
                refreshCourseware();
            }
        });
    }

    /**
     * 上报开始考试
     */
    private void reportExamStart() {
        // Reports nothing unless both the presenter and the loaded bean exist, using the open exam
        // id.
        if (presenter != null) {
            if (openMockExam != null) {
                presenter.reportExamStart(openMockExam.getOpenMockExamId());
            }
        }
    }

    /**
     * 进入直播回放
     *
     * @param openMockExam
     */
    private void launchLiveReplay(OpenMockExamBean openMockExam) {
        // Returns before any reporting when there is no bean or the user is logged out, so the
        // start report and action "4" are sent only for real launches.
        if (openMockExam == null) {
            return;
        }

        if (!UserInfoFacade.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "duiaapp");
            bundle.putString("task", "finish");
            bundle.putString("scene", "modeltcont_index");
            bundle.putString("position", "r_wrmkzc_modelregister");
            IntentHelper.startPage(61591, bundle);
            return;
        }

        //上报开始考试
        reportExamStart();
        //埋点
        presenter.reportAction(this.openMockExam.getMockExamId() + "", "4");


        APPLivingVodBean livingVodBean = new APPLivingVodBean();
        livingVodBean.isLogin = UserInfoFacade.isLogin();
        livingVodBean.classID = -1;
        // Base flags for replay; the room-type flag, then one of two VIP flags, are added below.
        livingVodBean.setAction(0x40000, 0x400, 0x100000, 0x8000);
        livingVodBean.startTime = openMockExam.getClassStartTime();
        livingVodBean.endTime = openMockExam.getClassEndTime();
        livingVodBean.courseId = openMockExam.getId();
        livingVodBean.id = openMockExam.getId();
        // A type 1 room plays by room id and video id with its play password; any other type uses
        // the video id as the play url and the gensee id for chat.
        if (1 == openMockExam.getType()) {//cc
            livingVodBean.setAction(0x40);
            livingVodBean.vodPlayUrl = openMockExam.getCcRoomId();
            livingVodBean.vodccRecordId = openMockExam.getVideoId();
            livingVodBean.play_pass = openMockExam.getPlayPass();

        } else {
            //gensee
            livingVodBean.setAction(0x20);
            livingVodBean.vodPlayUrl = openMockExam.getVideoId();
            livingVodBean.vodPostChatID = openMockExam.getGenseeId();
        }

        // The sku for the replay comes from settings, not from the skuId extra.
        int liveSkuId = (int) SettingsFacade.getSettingLong(this);
        livingVodBean.className = openMockExam.getName();
        livingVodBean.title = openMockExam.getName();
        if (livingVodBean.isLogin) {
            livingVodBean.picUrl = UserInfoFacade.getUserPic();
            // Falls back to the account user name when the student name is null or empty.
            livingVodBean.username = MockTextUtils.nullToEmpty(UserInfoFacade.getStudentName()).equals("") ? UserInfoFacade.getUserName() : UserInfoFacade.getStudentName();
            livingVodBean.userID = (int) UserInfoFacade.getUserId();
            livingVodBean.studentId = (int) UserInfoFacade.getStudentId();
        }
        livingVodBean.skuName = SettingsFacade.getSettingString(this);
        livingVodBean.skuID = liveSkuId;
        //设置用户vip权限
        if (livingVodBean.isLogin) {
            // Logged-in users get one of two flags depending on whether they are VIP for that sku.
            if (UserInfoFacade.isSkuVip((int) liveSkuId)) {
                livingVodBean.setAction(0x200);
            } else {
                livingVodBean.setAction(0x800);
            }
        }
        livingVodBean.liveRoomSignature = openMockExam.getLiveRoomSignature();
        livingVodBean.teacherName = openMockExam.getTeacherName();
        //启动录播间

        MockManager.getInstance().getMockCallback().toRecord(livingVodBean);

        StatisticsHelper.trackRecord("模考大赛", "2");


    }

    /**
     * 进入直播
     *
     * @param
     */
    private void launchLiveRoom(OpenMockExamBean openMockExam) {
        // Same gates as the replay path; the start report and action "3" are sent only when the
        // room actually opens.
        if (openMockExam == null) {
            return;
        }
        if (!UserInfoFacade.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "duiaapp");
            bundle.putString("task", "finish");
            bundle.putString("scene", "modeltcont_index");
            bundle.putString("position", "r_wrmkzc_modelregister");
            IntentHelper.startPage(61591, bundle);
            return;
        }


        //上报开始考试
        reportExamStart();

        //统计发送请求
        presenter.reportAction(this.openMockExam.getMockExamId() + "", "3");
        APPLivingVodBean livingVodBean = new APPLivingVodBean();
        livingVodBean.isLogin = UserInfoFacade.isLogin();
        livingVodBean.startTime = openMockExam.getClassStartTime();
        livingVodBean.endTime = openMockExam.getClassEndTime();
        // Base live flags are set in two calls before the room-type flag is added.
        livingVodBean.setAction(0x400, 0x40000, 0x80000, 0x8000);
        livingVodBean.setAction(0x2000);
        livingVodBean.classID = -1;
        livingVodBean.courseId = openMockExam.getId();
        // A type 1 room uses the room id as live id plus its play password; any other type uses
        // the gensee id.
        if (1 == openMockExam.getType()) {//cc
            livingVodBean.setAction(0x40);
            livingVodBean.liveId = openMockExam.getCcRoomId();
            livingVodBean.play_pass = openMockExam.getPlayPass();

        } else {
            //gensee
            livingVodBean.setAction(0x20);
            livingVodBean.liveId = openMockExam.getGenseeId();
        }
        livingVodBean.id = openMockExam.getId();
        // The settings value is cast to int and then widened back to long for the callback and VIP
        // checks.
        long liveSkuId = (int) SettingsFacade.getSettingLong(this);
        // A talk type of 1 is forced when the callback reports a class for this sku; otherwise the
        // exam's own talk type is used.
        if (MockManager.getInstance().getMockCallback().hasClassBySku(liveSkuId)) {
            livingVodBean.talkType = 0x01;
        } else {
            livingVodBean.talkType = this.openMockExam.getTalkType();
        }

        // User fields, password and sku details are filled only for a logged-in user.
        if (livingVodBean.isLogin) {
            livingVodBean.picUrl = UserInfoFacade.getUserPic();
            livingVodBean.username = TextUtils.isEmpty(UserInfoFacade.getStudentName()) ? UserInfoFacade.getUserName() : UserInfoFacade.getStudentName();
            livingVodBean.picUrl = UserInfoFacade.getUserPic();
            livingVodBean.username = MockTextUtils.nullToEmpty(UserInfoFacade.getStudentName()).equals("") ? UserInfoFacade.getUserName() : UserInfoFacade.getStudentName();
            livingVodBean.userID = (int) UserInfoFacade.getUserId();
            livingVodBean.studentId = (int) UserInfoFacade.getStudentId();
            livingVodBean.userPassWord = UserInfoFacade.getPassWord();
            livingVodBean.skuName = SettingsFacade.getSettingString(this);
            livingVodBean.skuID = (int) liveSkuId;
            //设置用户vip权限
            if (livingVodBean.isLogin) {
                if (UserInfoFacade.isSkuVip(liveSkuId)) {
                    livingVodBean.setAction(0x200);
                } else {
                    livingVodBean.setAction(0x800);
                }
            }
        }
        livingVodBean.className = openMockExam.getName();
        livingVodBean.title = openMockExam.getName();
        livingVodBean.teacherId = openMockExam.getAuthorityUserId() + "";
        livingVodBean.teacherName = openMockExam.getTeacherName();
        livingVodBean.liveRoomSignature = openMockExam.getLiveRoomSignature();
        // The accurate start and end join the class date as "yyyy-MM-dd", a space, and the class
        // start or end time string as stored.
        String time = DateUtils.formatDate(openMockExam.getClassDate(), "yyyy-MM-dd");
        livingVodBean.accruteStartTime = time + " " + openMockExam.getClassStartTime();
        livingVodBean.accruteendTime = time + " " + openMockExam.getClassEndTime();
        //启动直播间
        LivingLauncher.startLiving(livingVodBean);

        StatisticsHelper.trackLive("模考大赛", "1");
    }

    /**
     * 根据条件判断当前模考的状态
     *
     * @return 0等待,1开始考试,2直播中,3直播回放
     */
    private int getMockState() {
        // With no data the page counts as waiting.
        if (openMockExam == null) {
            return 0;
        }
        long currentTime = TimeHelper.getCurrentTime();
        //考试中
        if (currentTime < openMockExam.getReportTime() && currentTime > openMockExam.getExamStartTime() && StringUtils.hasItems(openMockExam.getClassMockExamRecord())) {
            ClassMockExamRecordBean record = openMockExam.getClassMockExamRecord().get(0);
            //考试中
            if (record != null && record.getReportState() != 100) {
                return 1;
            }
        }
        //直播中
        if (openMockExam.getStates() == 1) {
            return 2;
        }
        //直播回放
        if (openMockExam.getStates() == 2) {
            return 3;
        }
        //等待
        return 0;
    }

    private void startExam() {
        if (openMockExam == null) {
            return;
        }

        // With no exam records the method does nothing, not even a message.
        if (StringUtils.hasItems(this.openMockExam.getClassMockExamRecord())) {
            ClassMockExamRecordBean record = this.openMockExam.getClassMockExamRecord().get(0);

            // The paper opens only when the first record's exam state is 3; any other value shows the
            // disabled message and nothing is reported.
            if (record != null && record.getExamState() != 3) {
                ToastHelper.showMessage("试卷已禁用");
                return;
            }
            //统计，上报试卷开始
            reportExamStart();
            // Both the start report and the paper statistic are sent before deciding between
            // report and paper, so they are sent even when the report is still locked.
            StatisticsHelper.trackPaper("全部试题");
            // A report state of 100 opens the report, but only once the report time is reached (>=); before
            // that the toast gives the time it unlocks.
            if (record.getReportState() == 100) {
                // 报告时间已到才可查看报告
                if (TimeHelper.getCurrentTime() >= openMockExam.getReportTime()) {
                    MockPaperLauncher.openReport(record.getUserPaperId(), record.getReportState(), record.getPaperType(), record.getPaperId(), openMockExam.getReportTime(), mockType);
                    //跳转查看报告
                } else {
                    // The tip shows the unlock time formatted as "yyyy-MM-dd HH:mm".
                    ToastHelper.showTip("本次考试报告于" + DateUtils.formatTime(openMockExam.getReportTime(), "yyyy-MM-dd HH:mm") + "后可以查看");
                }
            } else {
                // openPaper takes the user paper id as a string, then paper id, report state and
                // paper type, unlike openReport's order above.
                MockPaperLauncher.openPaper(record.getUserPaperId() + "", record.getPaperId(), record.getReportState(), record.getPaperType(), openMockExam.getReportTime(), mockType);
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing agent's calls bracket the super calls in each lifecycle method below; they
        // do not touch page state.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are logged with the class name, then handled normally.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // Start and stop are reported to the agent's application state monitor before the super
        // calls.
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
