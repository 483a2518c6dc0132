/*
 * Drives a timed mock-exam page with three sections built from one ModelExamAllInfo: a
 * public-class live entry, a mock paper entry and a goods entry, plus a one-tap reserve button.
 * Data flows in a loop: onResumed asks ModelExamPresenter for the exam info, showExamInfo stores
 * it in examInfo and calls reload, which redraws every section and the reserve button. The section
 * buttons and the reserve button send reservations through presenter.loadCount or
 * presenter.loadNoInfo, and their success callbacks, showCount and showNoInfo, request the exam
 * info again so the page redraws. The presenter is created in setupStatusBarStyle, so that method
 * must run before onResumed or any click handler uses it. EventBus is registered in initData and
 * unregistered in releaseResources.
 */
package com.evdanix.cet.activity.modelexam;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.RequestCodes;
import com.evdanix.cet.SuccessCallback;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.modelexam.presenter.ModelExamPresenter;
import com.evdanix.cet.activity.modelexam.view.ModelExamView;
import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.application.QbankModuleInit;
import com.evdanix.cet.application.SkuSwitcher;
import com.evdanix.cet.calendar.CalendarPermissionHelper;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CommandShareTolist;
import com.evdanix.cet.entity.VedioListLiveIdFilter;
import com.evdanix.cet.entity.forum.Commendity;
import com.evdanix.cet.entity.mokao.ModelExamAllInfo;
import com.evdanix.cet.entity.mokao.ModelExamGoodInfo;
import com.evdanix.cet.entity.mokao.ModelExamPageinfo;
import com.evdanix.cet.entity.mokao.ModelExamPcInfo;
import com.evdanix.cet.entity.mokao.ModelExamPcResultInfo;
import com.evdanix.cet.jpush.PushTagManager;
import com.evdanix.cet.notification.LiveAppointmentScheduler;
import com.evdanix.cet.util.DensityUtils;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.AppUtils;
import com.evdanix.cet.util.NetworkUtils2;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.util.SkuConfigHelper;
import com.evdanix.cet.util.TypefaceManager;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.duiba.luntan.voiceplay.VoicePlayer;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbank_transfer.constants.AnswerSources;
import com.evdanix.qbank_transfer.constants.PaperStates;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.lidroid.xutils.util.ToastUtil;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.freelogin.WapJumpUtils;

/**
 * 限时模考界面
 */
public class LimittimeExamActivity extends BaseActivity implements ModelExamView {

    TextView tvPcHeader;
    TextView tvPaperHeader;
    TextView tvGoodsHeader;

    /**
     * Latest exam payload from the presenter. It is null until the first showExamInfo call, and it
     * becomes null again whenever a response carries no resInfo. reload runs only when it is
     * non-null, and every bind method and the reserve logic read their config lists from it.
     */
    ModelExamAllInfo examInfo;

    SimpleDraweeView ivTeacherAvatar;
    TextView tvTeacherName;
    TextView tvSubscribeNum;
    TextView tvVideoName;
    TextView tvShowTitle;
    TextView tvPcAction;
    TextView tvPaperCount;
    TextView tvPaperName;
    TextView tvPaperTitle;
    TextView tvPaperAction;
    SimpleDraweeView ivGoodsCover;
    TextView tvGoodsName;
    TextView tvGoodsExtra;
    SimpleDraweeView ivBuyGoods;
    SimpleDraweeView ivCover1;
    SimpleDraweeView ivCover2;
    TextView tvInfo1;
    LinearLayout layoutInfo;
    RelativeLayout layoutBanner;
    TextView tvInfo2;
    TextView tvInfo3;
    SimpleDraweeView ivCover3;
    SimpleDraweeView ivCover4;
    TextView tvInfo4;
    TextView tvInfo5;
    RelativeLayout layoutFooter;
    TextView tvInfo6;
    TextView tvReserve;
    View titleLine;
    RelativeLayout layoutBack;
    TextView tvTitle;
    /**
     * Set in setupStatusBarStyle. onResumed, showNoInfo, showCount and the click handlers all
     * dereference it without a null check.
     */
    private ModelExamPresenter presenter;
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData(Bundle savedInstanceState){
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void setupStatusBarStyle(){
        // The presenter is built here instead of in onCreate, so every later presenter call
        // depends on this method having run first.
        presenter = new ModelExamPresenter(this, true, this);
        titleLine.setVisibility(View.GONE);
        tvTitle.setText("\u9650\u65f6\u6a21\u8003");
        tvTitle.getPaint().setFakeBoldText(true);
        // The back and reserve buttons are bound once here. The section action buttons are bound
        // inside the bind methods instead, because their handlers capture the section data from
        // each refresh.
        bindClicks();
        // The three section headers share the condensed bold typeface from the TypefaceManager
        // singleton.
        tvPcHeader.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
        tvPaperHeader.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
        tvGoodsHeader.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
    }

    @Override
    public void initViews() {

    }

    /**
     * 刷新模考详情显示
     */
    private void reload() {
        // Redraws the page from the current examInfo, which the caller has already checked is
        // non-null.
        refreshViews(false);
    }

    /**
     * The three sections are bound first and the reserve button last. Each step reads examInfo, so
     * it must be non-null here.
     */
    private void refreshViews(boolean exceptVideo) {
        bindPcInfo();
        bindPageInfo();
        bindGoodInfo();
        updateReserveButton(exceptVideo);
    }

    /**
     * When logged in, the button state comes from two flags per section, taken from the first
     * entry of each config list. A "can reserve" flag is true when the video or public-class
     * status is neither 1 nor 2, or when the paper's open time is not before the server time. A
     * "reserved" flag is true when state, or bookPaper for the paper, equals 1.
     */
    private void updateReserveButton(boolean exceptVideo) {
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            boolean isCanScrambleVideo = false;
            boolean isCanScrambleZxb = false;
            boolean isCanScramblePage = false;

            boolean isCanCancleVideo = false;
            boolean isCanCanclePC = false;
            boolean isCanclePage = false;

            // Both the list and the first entry's result list must be non-empty. Otherwise the
            // video flags stay false and the video section counts as neither reservable nor
            // reserved.
            if (examInfo.getConfigs().getMkvideo() != null && examInfo.getConfigs().getMkvideo().size() > 0) {
                if (examInfo.getConfigs().getMkvideo().get(0).getResult() != null && examInfo.getConfigs
                        ().getMkvideo().get(0).getResult().size() > 0) {
                    // Example: status 0 gives true, and status 1 or 2 gives false. The ternary
                    // only mirrors the boolean expression.
                    isCanScrambleVideo = examInfo.getConfigs().getMkvideo().get(0).getResult().get(0).getStatus()
                            != 1 && examInfo.getConfigs().getMkvideo().get(0).getResult().get(0)
                            .getStatus() != 2 ? true : false;
                    isCanCancleVideo = examInfo.getConfigs().getMkvideo().get(0).getResult().get(0).getState()
                            == 1 ? true : false;
                }
            }
            if (examInfo.getConfigs().getMkpc() != null && examInfo.getConfigs().getMkpc().size() > 0) {
                if (examInfo.getConfigs().getMkpc().get(0).getResult() != null && examInfo.getConfigs
                        ().getMkpc().get(0).getResult().size() > 0) {
                    isCanScrambleZxb = examInfo.getConfigs().getMkpc().get(0).getResult().get(0).getStatus()
                            != 1 && examInfo.getConfigs().getMkpc().get(0).getResult().get(0)
                            .getStatus() != 2 ? true : false;
                    isCanCanclePC = examInfo.getConfigs().getMkpc().get(0).getResult().get(0).getState()
                            == 1 ? true : false;
                }
            }
            if (examInfo.getConfigs().getMkpaper() != null && examInfo.getConfigs().getMkpaper().size() > 0) {
                // Example: openTime 1000 and serverTime 900 gives true, because the paper has not
                // opened yet. openTime 800 with the same serverTime gives false.
                isCanScramblePage = examInfo.getConfigs().getMkpaper().get(0).getOpenTime() < examInfo.getConfigs
                        ().getMkpaper().get(0).getServerTime() ? false : true;
                isCanclePage = examInfo.getConfigs().getMkpaper().get(0).getBookPaper() == 1 ?
                        true : false;
            }
            // The branch depends only on whether the video list is null. A non-null but empty list
            // still takes this path, where both video flags stay false.
            if (examInfo.getConfigs().getMkvideo() != null) {
                //视频、公开课、试卷模考
                if (!isCanScrambleVideo && !isCanScrambleZxb && !isCanScramblePage) {
                    tvReserve.setVisibility(View.GONE);
                } else {
                    tvReserve.setVisibility(View.VISIBLE);
                    // The first label needs every section reserved. One unreserved section, for
                    // example a public-class state of 0, selects the second label.
                    if ((isCanCanclePC && isCanCancleVideo && isCanclePage)) {
                        tvReserve.setText("\u5df2\u9884\u7ea6");
                    } else {
                        tvReserve.setText("\u4e00\u952e\u9884\u7ea6");
                    }
                }
            } else {
                // With no video config, only the public class and the paper decide visibility and
                // label.
                if (!isCanScrambleZxb && !isCanScramblePage) {
                    tvReserve.setVisibility(View.GONE);
                } else {
                    tvReserve.setVisibility(View.VISIBLE);
                    if ((isCanCanclePC && isCanclePage)) {
                        tvReserve.setText("\u5df2\u9884\u7ea6");
                    } else {
                        tvReserve.setText("\u4e00\u952e\u9884\u7ea6");
                    }
                }

            }
        } else {
            // A logged-out user gets the second label, and visibility is not changed here.
            tvReserve.setText("\u4e00\u952e\u9884\u7ea6");
        }
    }

    /**
     * 显示公开课项目
     */
    private void bindPcInfo(){
        // Takes the first public-class entry, or null when configs or the mkpc list is null or
        // empty. This method null-checks configs; the other bind methods do not.
        final ModelExamPcInfo pcInfo = examInfo.getConfigs() != null && examInfo.getConfigs().getMkpc() != null
                && examInfo.getConfigs().getMkpc().size() > 0 ? examInfo.getConfigs().getMkpc().get(0) : null;
        // When there is no entry, this section is neither filled nor bound to clicks, so it keeps
        // its earlier text.
        if(pcInfo != null) {
            if (pcInfo.getResult() != null && pcInfo.getResult().size() > 0) {
                // Text views are overwritten only by non-empty values, so a blank field leaves the
                // previous text in place.
                if (!CommonUtils2.isNullOrEmpty(pcInfo.getResult().get(0).getTeacherName())) {
                    tvTeacherName.setText(pcInfo.getResult().get(0).getTeacherName());
                }
            }
            if (!CommonUtils2.isNullOrEmpty(pcInfo.getVedioName())) {
                tvVideoName.setText(pcInfo.getVedioName());
            }
            if (!CommonUtils2.isNullOrEmpty(pcInfo.getShowTitle())) {
                tvShowTitle.setText(pcInfo.getShowTitle());
            }
            if (pcInfo.getResult() != null && pcInfo.getResult().size() > 0) {
                if (!CommonUtils2.isNullOrEmpty(pcInfo.getResult().get(0).getLivePicUrl())) {
                    // The avatar is decoded at the view's laid-out size, with the teacher
                    // placeholder drawable shown until the image loads.
                    DraweeUtils.loadImage(this, ivTeacherAvatar, DraweeUtils.parseUri(pcInfo.getResult().get(0).getLivePicUrl()),
                            ivTeacherAvatar.getLayoutParams().width, ivTeacherAvatar.getLayoutParams().height, null,
                            getResources().getDrawable(R.drawable.laoshi_bg), true, 0, 0, 0);
                }
            }
            // The action label follows the first result's status. Status 1 gets one label. Status
            // 2 gets a replay label when recordRoomId is non-empty, or an ended label otherwise.
            // Any other status is labelled by whether state is 1.
            if (pcInfo.getResult() != null && pcInfo.getResult().size() > 0) {
                if (pcInfo.getResult().get(0).getStatus() == 1) {
                    tvPcAction.setText("\u8fdb\u5165\u516c\u5f00\u8bfe");
                } else if (pcInfo.getResult().get(0).getStatus() == 2) {
                    // Comparing "" first avoids calling a method on a null id; the separate null
                    // check then rejects null.
                    if (!"".equals(pcInfo.getResult().get(0).getRecordRoomId()) && pcInfo
                            .getResult().get(0).getRecordRoomId() != null) {
                        tvPcAction.setText("\u770b\u56de\u653e");
                    } else {
                        tvPcAction.setText("\u516c\u5f00\u8bfe\u7ed3\u675f");
                    }
                } else {
                    if (pcInfo.getResult().get(0).getState() == 1) {
                        tvPcAction.setText("\u5df2\u9884\u7ea6");
                    } else {
                        tvPcAction.setText("\u9884\u7ea6");
                    }
                }
                // Concatenation with "" turns the numeric count into text.
                tvSubscribeNum.setText("" + pcInfo.getResult().get(0).getSubscribeNum());
            }
            // The handler closes over the pcInfo from this binding, not over whatever examInfo
            // holds when the tap happens.
            RxView.clicks(tvPcAction).subscribe(new ClickObserver(){

                @Override
                public void onClicked(){

                    String confValue;
                    int status;
                    String liveId;
                    String strConfValue;
                    // Keeps the text after the first '='. Example: "id=123" gives "123". With no
                    // '=', indexOf returns -1, so the start index is 0 and the whole string is
                    // kept.
                    if (!CommonUtils2.isNullOrEmpty(pcInfo.getConfValue())) {
                        confValue = pcInfo.getConfValue().substring(pcInfo
                                .getConfValue().indexOf("=") + 1, pcInfo.getConfValue()
                                .length());
                    } else {
                        confValue = null;
                    }

                    if (pcInfo.getResult() != null && pcInfo.getResult().size() > 0) {
                        // The click branches on the same status values used to choose the label,
                        // so each label leads to its matching action.
                        status = pcInfo.getResult().get(0).getStatus();
                        if (status == 1) {
                            liveId = VedioListLiveIdFilter.filterLiveIdModelExam(pcInfo
                                    .getResult().get(0));

                            strConfValue = confValue;
                            // Integer.parseInt needs confValue to hold only digits. A null or
                            // non-numeric value throws NumberFormatException before navigation.
                            AppNavigator.openLiveRoom(LimittimeExamActivity.this,
                                    pcInfo.getResult().get(0).getStartTime(),
                                    pcInfo.getResult().get(0).getEndTime(), liveId, Integer
                                            .parseInt(strConfValue), pcInfo.getResult().get(0).getTitle(),
                                    pcInfo.getResult().get(0).getOperatorCompany(), pcInfo
                                            .getResult().get(0).getTeacherName(), CommonUtils2
                                            .nullToEmpty(pcInfo.getResult().get(0)
                                                    .getAuthorityUserId()), CommonUtils2
                                            .nullToEmpty(pcInfo.getResult().get(0).getPaperId()));
                            // After the live room opens, any media the shared VoicePlayer is
                            // playing is paused.
                            if (VoicePlayer.Companion.getInstance().getMediaPlayer() != null) {
                                if (VoicePlayer.Companion.getInstance().getMediaPlayer()
                                        .isPlaying()) {
                                    VoicePlayer.Companion.getInstance().getMediaPlayer().pause();

                                }
                            }
                        } else {

                            if (status == 2) {
                                // With no recording id, the tap only shows a toast and nothing
                                // opens.
                                if ("".equals(pcInfo.getResult().get(0).getRecordRoomId()) || pcInfo
                                        .getResult().get(0).getRecordRoomId() == null) {
                                    ToastUtil.showToast(LimittimeExamActivity.this, "\u516c\u5f00\u8bfe\u5df2\u7ed3\u675f",
                                            Toast.LENGTH_SHORT);
                                } else {
                                    liveId = VedioListLiveIdFilter.filterLiveIdModelExam(pcInfo
                                            .getResult().get(0));
                                    strConfValue = confValue;
                                    AppNavigator.openPlaybackRoom(LimittimeExamActivity.this,
                                            pcInfo.getResult().get(0).getRecordRoomId(),
                                            pcInfo.getResult().get(0).getTitle(), liveId, Integer.parseInt(strConfValue), pcInfo
                                                    .getResult().get(0).getOperatorCompany(),
                                            pcInfo.getResult().get(0).getStartTime(),
                                            pcInfo.getResult().get(0).getEndTime(), pcInfo
                                                    .getResult().get(0).getCcPlaybackId(),
                                            pcInfo.getResult().get(0).getTeacherName(),
                                            CommonUtils2.nullToEmpty(pcInfo.getResult()
                                                    .get(0).getAuthorityUserId()),
                                            CommonUtils2.nullToEmpty(pcInfo.getResult()
                                                    .get(0).getPaperId()));
                                    if (VoicePlayer.Companion.getInstance().getMediaPlayer() != null) {
                                        if (VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()) {
                                            VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
                                        }
                                    }
                                }
                            } else {
                                // Reserving needs a login, so logged-out users go to the login
                                // screen with this section's source tags.
                                if (!LoginUserInfoHelper.getInstance().isLogin()) {
                                    // 登录
                                    AppNavigator.startLogin(LimittimeExamActivity.this, "other", "r_other");
                                } else {
                                    // State 1 means this class is already reserved, so the tap
                                    // shows a toast and sends no request.
                                    if (pcInfo.getResult().get(0).getState() == 1) {
                                        showToast("\u60a8\u5df2\u7ecf\u9884\u7ea6\u8fc7\u4e86");
                                        return;
                                    }
                                    // confValue is assigned in more than one branch, so it is not
                                    // effectively final. The anonymous callback below needs this
                                    // final copy.
                                    final String capturedConfId = confValue;
                                    // The reservation request and the calendar reminder run only
                                    // after the calendar permission helper reports success.
                                    new CalendarPermissionHelper().requestCalendarPermission(LimittimeExamActivity.this, new SuccessCallback() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            // The fixed arguments 0, 1, 1 are passed as given. A
                                            // successful response reaches showCount, which reloads
                                            // the page.
                                            presenter.loadCount(Integer.parseInt(capturedConfId), 0,
                                                    1, 1, LoginUserInfoHelper.getInstance()
                                                            .getUserId(), LoginUserInfoHelper
                                                            .getInstance().getUserInfo()
                                                            .getMobile(), LimittimeExamActivity.this);
                                            // Schedules the reminder from the current examInfo,
                                            // whose first public-class result exists on this path.
                                            addCalendarReminder(examInfo);
                                        }
                                    });
                                }
                            }
                        }
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * 显示模拟试卷项目
     */
    private void bindPageInfo() {
        // Takes the first paper entry or null. Unlike bindPcInfo, this calls getConfigs without a
        // null check.
        final ModelExamPageinfo pageinfo = examInfo.getConfigs().getMkpaper() != null && examInfo
                .getConfigs().getMkpaper().size() > 0 ? examInfo.getConfigs().getMkpaper().get
                (0) : null;
        if (pageinfo == null) {
            return;
        }
        // Shows the number of bookings, converted to text by concatenation.
        tvPaperCount.setText("" + pageinfo.getBookPaperCount());
        if (!CommonUtils2.isNullOrEmpty(pageinfo.getVedioName())) {
            tvPaperName.setText(pageinfo.getVedioName());
        }
        if (!CommonUtils2.isNullOrEmpty(pageinfo.getShowTitle())) {
            tvPaperTitle.setText(pageinfo.getShowTitle());
        }
        // bookPaper 1 marks a paper this user has reserved. Both branches map the first getAs
        // entry's getG value in the same way and differ only in the label shown before the open
        // time.
        if (pageinfo.getBookPaper() == 1) {
            if (pageinfo.getResult() != null && pageinfo.getResult().getData() !=
                    null && pageinfo.getResult().getData().getAs() != null && pageinfo
                    .getResult().getData().getAs().size() > 0) {
                // While the server time is before the open time the paper cannot be taken yet, so
                // the label only reflects the reservation.
                if (pageinfo.getServerTime() < pageinfo.getOpenTime()) {
                    tvPaperAction.setText("\u5df2\u9884\u7ea6");
                } else {
                    // getG is compared as a string. "100" gets one label, "2" and "4" share a
                    // label, and any other value, including null, gets the start label.
                    if ("100".equals(pageinfo.getResult().getData().getAs().get(0).getG())) {
                        tvPaperAction.setText("\u67e5\u770b\u89e3\u6790");
                    } else if ("2".equals(pageinfo.getResult().getData().getAs().get(0).getG())) {
                        tvPaperAction.setText("\u7ee7\u7eed\u505a\u9898");
                    } else if ("4".equals(pageinfo.getResult().getData().getAs().get(0).getG())) {
                        tvPaperAction.setText("\u7ee7\u7eed\u505a\u9898");
                    } else {
                        tvPaperAction.setText("\u5f00\u59cb\u8003\u8bd5");
                    }
                }
            } else {
                // A booked paper with no result entry shows the same label as before the open
                // time.
                tvPaperAction.setText("\u5df2\u9884\u7ea6");
            }
        } else {
            // Unbooked papers use the same getG mapping after the open time, with a different
            // label before it.
            if (pageinfo.getResult() != null && pageinfo.getResult().getData() !=
                    null && pageinfo.getResult().getData().getAs() != null && pageinfo
                    .getResult().getData().getAs().size() > 0) {
                if (pageinfo.getServerTime() < pageinfo.getOpenTime()) {
                    tvPaperAction.setText("\u9884\u7ea6");
                } else {
                    if ("100".equals(pageinfo.getResult().getData().getAs().get(0).getG())) {
                        tvPaperAction.setText("\u67e5\u770b\u89e3\u6790");
                    } else if ("2".equals(pageinfo.getResult().getData().getAs().get(0).getG())) {
                        tvPaperAction.setText("\u7ee7\u7eed\u505a\u9898");
                    } else if ("4".equals(pageinfo.getResult().getData().getAs().get(0).getG())) {
                        tvPaperAction.setText("\u7ee7\u7eed\u505a\u9898");
                    } else {
                        tvPaperAction.setText("\u5f00\u59cb\u8003\u8bd5");
                    }
                }
            } else {
                tvPaperAction.setText("\u9884\u7ea6");
            }
        }
        // The handler keeps the pageinfo from this binding. Booked and not yet open gives a toast,
        // unbooked and not yet open sends a reservation, and any paper that has opened goes to the
        // answer page.
        RxView.clicks(tvPaperAction).subscribe(new ClickObserver() {

            @Override
            public void onClicked() {
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    if (pageinfo.getBookPaper() == 1) {
                        if (pageinfo.getServerTime() < pageinfo.getOpenTime()) {
                            showToast("\u60a8\u5df2\u7ecf\u9884\u7ea6\u8fc7\u4e86");
                        } else {
                            startAnswerPage(pageinfo);
                        }
                    } else {
                        if (pageinfo.getServerTime() < pageinfo.getOpenTime()) {
                            // Both ids pass through string concatenation before Long.parseLong. A
                            // successful response reaches showNoInfo, which saves a preference
                            // flag, updates push tags and reloads.
                            presenter.loadNoInfo(Long.parseLong("" + LoginUserInfoHelper.getInstance().getUserId
                                            ()), Long.parseLong
                                            ("" + pageinfo.getId()), LoginUserInfoHelper.getInstance().getUserInfo().getMobile(),
                                    LimittimeExamActivity.this);
                        } else {
                            startAnswerPage(pageinfo);
                        }
                    }
                } else {
                    // The login source tags here differ from those in the public-class and reserve
                    // handlers.
                    AppNavigator.startLogin(LimittimeExamActivity.this, "tiku_index", "r_ksmkzc_tikuregister");
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 进入做题页
     */
    private void startAnswerPage(ModelExamPageinfo pageinfo){
        // The default SKU is set before the answer page opens, whether or not the page actually
        // opens below.
        SkuSwitcher.setDefaultSku(this.getApplicationContext());
        // Without a getAs entry nothing happens after the SKU switch.
        if(pageinfo.getResult()!=null&&pageinfo.getResult().getData()!=null&&pageinfo.getResult().getData().getAs()!=null&&pageinfo.getResult().getData().getAs().size()>0){
            QbankModuleInit.ToAnswerPageParamsBuilder builder = new QbankModuleInit.ToAnswerPageParamsBuilder();


            // Only an entry whose getE is 3 opens the answer page. Any other value shows a toast
            // and returns.
            if(pageinfo.getResult().getData().getAs().get(0).getE()!=3){
                showToast("\u8bd5\u5377\u672a\u542f\u7528");
                return;
            }
            // Maps getG to a paper state. "100" gives the done state and "0" gives the new state.
            // Any other string is parsed as a number: "2" gives 2, while "abc" or null throws,
            // which is caught and gives 0.
            int paperState=0;
            String paperState_cent = pageinfo.getResult().getData().getAs().get(0).getG();
            if("100".equals(paperState_cent)){
                paperState=PaperStates.Companion.getDoneState();

            }else if("0".equals(paperState_cent)){
                paperState=PaperStates.Companion.getNewState();
            }else{
                try {
                    paperState=Integer.parseInt(paperState_cent);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    paperState=0;
                }
            }

            // Builds the answer-page parameters from the first getAs entry and the paper's end
            // time. The classify id is the current RequestCodes value as text.
            QbankTransferHelper.toAnswerPage(builder
                    .buildSource(AnswerSources.Companion.getAppSource())//设置来源
                    .buildExamId(Long.parseLong(""+pageinfo.getResult().getData().getAs().get(0).getC()))//卷子id
                    .buildId(pageinfo.getResult().getData().getAs().get(0).getB())
                    .buildUserPaperId(pageinfo.getResult().getData().getAs().get(0).getH())//用户卷子id
                    .buildExamGameEndTime(pageinfo.getEndTime())//结束时间
                    .buildMockType(1)//模拟类型：限时模考
                    .buildClassifyId(String.valueOf(RequestCodes.getRequestCode()))
                    .buildPaperState(paperState)//试卷状态
                    .build());

        }
    }

    /**
     * 显示商品项目
     */
    private void bindGoodInfo() {

        // Takes the first goods entry or null. When there is none, the goods views keep whatever
        // visibility they already had.
        final ModelExamGoodInfo info = examInfo.getConfigs().getMkgood() != null && examInfo.getConfigs()
                .getMkgood().size() > 0 ? examInfo.getConfigs().getMkgood().get(0) : null;
        if (info != null) {
            // The base goods views are shown and the other goods display items are hidden. The two
            // sets do not overlap, so the order of these calls has no effect.
            showBaseItems();
            hideAllItems();
            if (!CommonUtils2.isNullOrEmpty(info.getConfImgUrl())) {
                // The cover is decoded at the view's size, with a placeholder drawable and corners
                // rounded by 6 dp converted to pixels.
                DraweeUtils.loadImage(this, ivGoodsCover, DraweeUtils.parseUri(info.getConfImgUrl()),
                        ivGoodsCover.getLayoutParams().width, ivGoodsCover.getLayoutParams().height, null,
                        getResources().getDrawable(R.drawable.shangpinlist_zhanwei), false, DensityUtils
                                .dpToPx(this, 6.0F), true, 0, 0);
            }
            if (!CommonUtils2.isNullOrEmpty(info.getVedioName())) {
                tvGoodsName.setText(info.getVedioName());
            }
            RxView.clicks(ivBuyGoods).subscribe(new ClickObserver() {

                @Override
                public void onClicked() {
                    // The network check comes first, so an offline tap only shows the no-network
                    // toast.
                    if (!NetworkUtils2.isNetworkAvailable()) {
                        ToastUtil.showToast(MyApp.getInstance(), MyApp.getInstance().getString(R.string
                                .no_network));
                        return;
                    }
                    Commendity commendity = new Commendity();
                    // Here the whole confValue is parsed as the goods id, without the '=' split
                    // used for the public class. A non-numeric value throws NumberFormatException.
                    commendity.setId(Integer.parseInt(info.getConfValue()));
                    commendity.setName(info.getVedioName());
                    commendity.setCoverUrl(info.getConfImgUrl());
                    // Only the commodity id, converted to text, is passed on; the name and cover
                    // set above are not used in this call.
                    WapJumpUtils.jumpToGoodsDetail(LimittimeExamActivity.this, "" + commendity
                            .getId(), "modeltcont_index", AppUtils.getChannel
                            (LimittimeExamActivity.this), "r_mkdsggzc_goodsregister", false);
                }

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public void releaseResources() {
        // Balances the register in initData, so this activity stops receiving onEvent.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Any CommandShareTolist event closes this page, whatever the
     * event contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommandShareTolist list) {
        this.finish();
    }

    private void bindClicks() {
        RxView.clicks(layoutBack).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                finish();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });
        // The one-tap reserve runs after login and calendar permission. It sends one request for
        // each unreserved section: the paper when bookPaper is not 1, and the public class or
        // video when its first result's state is not 1. isSubMkExam records whether any request
        // was sent.
        RxView.clicks(tvReserve).subscribe(new ClickObserver() {

            @Override
            public void onClicked() {
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    new CalendarPermissionHelper().requestCalendarPermission(LimittimeExamActivity.this, new SuccessCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            boolean isSubMkExam = false;
                            // If the last response had no resInfo, examInfo is null, no request is
                            // sent and only the already-reserved toast appears.
                            if (examInfo != null) {
                                if (examInfo.getConfigs().getMkpaper() != null && examInfo.getConfigs().getMkpaper()
                                        .size() > 0 && examInfo.getConfigs().getMkpaper().get(0).getBookPaper() !=
                                        1) {
                                    //未预约的卷子模考
                                    isSubMkExam = true;
                                    presenter.loadNoInfo(Long.parseLong("" + LoginUserInfoHelper.getInstance()
                                                    .getUserId()), Long.parseLong("" + examInfo.getConfigs()
                                                    .getMkpaper().get(0).getId()),
                                            LoginUserInfoHelper.getInstance().getUserInfo().getMobile(),
                                            LimittimeExamActivity.this);
                                }
                                if (examInfo.getConfigs().getMkpc() != null && examInfo.getConfigs().getMkpc()
                                        .size() > 0) {
                                    if (examInfo.getConfigs().getMkpc().get(0).getResult() != null && examInfo
                                            .getConfigs().getMkpc().get(0).getResult().size() > 0) {
                                        //未预约的公开课
                                        if (examInfo.getConfigs().getMkpc().get(0).getResult().get(0)
                                                .getState() != 1) {
                                            isSubMkExam = true;
                                            // Uses the same after-'=' extraction as the
                                            // public-class button, but here getConfValue must be
                                            // non-null or substring fails.
                                            String confValue = examInfo.getConfigs().getMkpc().get(0)
                                                    .getConfValue().substring(examInfo.getConfigs().getMkpc()
                                                            .get(0).getConfValue().indexOf
                                                            ("=") + 1, examInfo.getConfigs().getMkpc()
                                                            .get(0).getConfValue().length());
                                            presenter.loadCount(Integer.parseInt(confValue), 0, 1, 1,
                                                    LoginUserInfoHelper.getInstance().getUserId(),
                                                    LoginUserInfoHelper.getInstance().getUserInfo()
                                                            .getMobile(), LimittimeExamActivity.this);
                                            // Only the public-class reservation schedules a
                                            // calendar reminder; the video and paper reservations
                                            // do not.
                                            addCalendarReminder(examInfo);
                                        }
                                    }
                                }
                                if (examInfo.getConfigs().getMkvideo() != null && examInfo.getConfigs()
                                        .getMkvideo().size() > 0) {
                                    if (examInfo.getConfigs().getMkvideo().get(0).getResult() != null &&
                                            examInfo.getConfigs().getMkvideo().get(0).getResult().size() > 0) {
                                        //未预约的视频模考
                                        if (examInfo.getConfigs().getMkvideo().get(0).getResult().get(0)
                                                .getState() != 1) {
                                            isSubMkExam = true;
                                            String confValue = examInfo.getConfigs().getMkvideo().get(0)
                                                    .getConfValue().substring(examInfo.getConfigs().getMkvideo
                                                            ().get(0).getConfValue().indexOf
                                                            ("=") + 1, examInfo.getConfigs().getMkvideo().get
                                                            (0).getConfValue().length());
                                            presenter.loadCount(Integer.parseInt(confValue), 0, 1, 1,
                                                    LoginUserInfoHelper.getInstance().getUserId(),
                                                    LoginUserInfoHelper.getInstance().getUserInfo()
                                                            .getMobile(), LimittimeExamActivity.this);
                                        }
                                    }
                                }
                            }
                            // When no request was sent, everything was already reserved, so the
                            // user only sees a toast.
                            if (!isSubMkExam) {
                                showToast("\u60a8\u5df2\u7ecf\u9884\u7ea6\u8fc7\u4e86");
                            }
                            // The label changes as soon as the requests are sent, before any
                            // response. A later successful reload redraws it from the server data.
                            tvReserve.setText("\u5df2\u9884\u7ea6");
                        }
                    });
                } else {
                    AppNavigator.startLogin(LimittimeExamActivity.this, "tiku_index", "r_yjyyzc_tikuregister");
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onResumed(){
        // Runs on every resume, so returning from the answer page or the login page fetches fresh
        // exam info. The arguments are the SKU code, the SKU id, the fixed "mock-exam" key and the
        // current user id.
        presenter.loadExam(SkuManager.getInstance().getSkuCode(true), SkuConfigHelper.getSkuId(true), "mock-exam", LoginUserInfoHelper
                        .getInstance().getUserId(),
                this);
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onRequestEnd() {
        dismissProgressDialog();
    }

    @Override
    public void onRequestStart() {
        dismissLoadingDialog();
    }

    @Override
    public void onRequestError(Throwable e, int errorCode) {
        dismissLoadingDialog();
    }

    @Override
    public void showExamInfo(BaseModle<ModelExamAllInfo> modle) {
        // examInfo takes resInfo even when that is null, and in that case the redraw is skipped
        // and the screen keeps its old content.
        if (modle != null) {
            examInfo = modle.getResInfo();
            if (examInfo != null) {
                reload();
            }
        }
    }

    @Override
    public void showNoInfo() {
        // Success callback of loadNoInfo, the paper reservation. After the toast it reloads the
        // exam info, stores 1 under the "mokao" preference key and asks PushTagManager to refresh
        // the push tags.
        showToast("\u9884\u7ea6\u6210\u529f");
        presenter.loadExam(SkuManager.getInstance().getSkuCode(true), SkuConfigHelper.getSkuId(true), "mock-exam", LoginUserInfoHelper.getInstance().getUserId(),
                this);
        PreferenceUtils.setInt(this, "mokao", 1);
        PushTagManager.updateTags(this);
    }

    @Override
    public void showCount(BaseModle<Integer> modle) {
        // Success callback of loadCount, used by the public-class and video reservations. It shows
        // the same toast and reloads, but does not touch the preference or push tags.
        showToast("\u9884\u7ea6\u6210\u529f");
        presenter.loadExam(SkuManager.getInstance().getSkuCode(true), SkuConfigHelper.getSkuId(true), "mock-exam", LoginUserInfoHelper.getInstance().getUserId(),
                this);
    }

    /**
     * 隐藏其余商品展示项
     */
    private void hideAllItems() {

        // Hides the extra goods display items so that only the base goods views from showBaseItems
        // remain.
        ivCover1.setVisibility(View.GONE);
        ivCover2.setVisibility(View.GONE);
        tvInfo1.setVisibility(View.GONE);
        layoutInfo.setVisibility(View.GONE);
        layoutBanner.setVisibility(View.GONE);
        ivCover3.setVisibility(View.GONE);
        ivCover4.setVisibility(View.GONE);
        tvInfo4.setVisibility(View.GONE);
        tvInfo5.setVisibility(View.GONE);
        layoutFooter.setVisibility(View.GONE);

    }

    /**
     * 显示商品基本信息
     */
    private void showBaseItems() {
        // Makes the buy button, cover, name and extra text visible; bindGoodInfo calls this only
        // when a goods entry exists.
        ivBuyGoods.setVisibility(View.VISIBLE);
        ivGoodsCover.setVisibility(View.VISIBLE);
        tvGoodsName.setVisibility(View.VISIBLE);
        tvGoodsExtra.setVisibility(View.VISIBLE);
    }
    /**
     * Schedules a live-class reminder from the first public-class entry and its first result. The
     * null checks only catch null elements: get(0) still needs a non-empty mkpc list and result
     * list, which both callers have checked before calling.
     */
    private void addCalendarReminder(ModelExamAllInfo examInfo) {
        if (examInfo == null) {
            return;
        }
        ModelExamPcInfo pcInfo = examInfo.getConfigs().getMkpc().get(0);
        if (pcInfo == null) {
            return;
        }
        ModelExamPcResultInfo resultInfo = pcInfo.getResult().get(0);
        if (resultInfo == null) {
            return;
        }
        // Extracts the conference value after the first '=', as in the click handlers. It must
        // parse as an int a few lines below or parseInt throws.
        String confValue = pcInfo.getConfValue().substring(pcInfo.getConfValue().indexOf("=") + 1,
                pcInfo.getConfValue().length());
        String liveId = VedioListLiveIdFilter.filterLiveIdModelExam(resultInfo);

        final long startDate = resultInfo.getStartDate();
        final String startTime = resultInfo.getStartTime();
        final String endTime = resultInfo.getEndTime();
        final int newConfValue = Integer.parseInt(confValue);
        final String title = resultInfo.getTitle();
        final int operatorCompany = resultInfo.getOperatorCompany();
        final String teacherName = resultInfo.getTeacherName();
        final String authorityUserId = resultInfo.getAuthorityUserId();
        final String paperId = resultInfo.getPaperId();
        final LiveAppointmentScheduler scheduler = new LiveAppointmentScheduler();
        // Hands the start date, times, live id, conference value, title, operator, teacher and ids
        // to a new LiveAppointmentScheduler, using the application context rather than the
        // activity.
        scheduler.scheduleLiveAppointment(getApplicationContext(), startDate, startTime, endTime, liveId,
                newConfValue, title, operatorCompany, teacherName, authorityUserId, paperId);

    }




}
