/*
 * Builds a vertically stacked course home list from a mixed List<Object> of section models,
 * picking each row's layout from the runtime type of its item and adding one footer placeholder
 * row after the last item. Binding wires each tappable view to the shared OnActionListener with a
 * numeric action code, so the host screen decides what a tap does; mock live and replay taps also
 * post a statistics request directly. While binding, sections record their measured heights into
 * adapter fields through posted runnables. setLayoutMode later reads those heights to size the
 * footer placeholder, and it does nothing until the footer row has been bound.
 */
package com.evdanix.ai_class.ui_new.course_home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.entity.MockExamRecordBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.hepler.LivingVodHelperProxy;
import com.evdanix.ai_class.hepler.ScreenUtils;
import com.evdanix.ai_class.ui.mycertificate.listener.OnActionListener;
import com.evdanix.ai_class.ui_new.course_home.bean.BannerItem;
import com.evdanix.ai_class.ui_new.course_home.bean.MockItem;
import com.evdanix.ai_class.ui_new.course_home.bean.TcpItem;
import com.evdanix.ai_class.ui_new.course_home.bean.TitleItem;
import com.evdanix.ai_class.ui_new.course_home.model.ServiceItem;
import com.evdanix.ai_class.ui_new.course_home.other.AiCourseHomeBannerView;
import com.evdanix.ai_class.ui_new.course_home.other.SafeLinearLayoutManager;
import com.evdanix.frame.SettingsFacade;
import com.evdanix.frame.UserInfoFacade;
import com.evdanix.mock.a.MockExamApi;
import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.DialogBase;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.helper.ViewClickBinder;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.StringUtils;
import com.evdanix.tool_core.view.BaseBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.text.DecimalFormat;
import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * Row type codes are 1 for the learn layout (String item), 2 for banner plus function area, 3 for
 * mock exam, 4 for title, 5 for the horizontal service list, 6 for the TCP list and 7 for the
 * footer placeholder. getItemViewType, onCreateViewHolder, onBindViewHolder and the ViewHolder
 * constructor must all agree on these numbers.
 */
public class CourseHomeAdapter extends RecyclerView.Adapter<CourseHomeAdapter.ViewHolder> {

    /**
     * Footer placeholder captured when a type 7 row binds; it stays null until then, which makes
     * setLayoutMode return at once.
     */
    View assistView = null;
    /**
     * Section models in display order, held by reference, so the caller's later changes show after
     * a notify call.
     */
    private List<Object> items;
    private Context context;
    /**
     * Receives every tap as onAction(0, payload, code); in this adapter only banner item clicks
     * pass a non-null payload.
     */
    private OnActionListener callback;
    /**
     * Last measured pixel heights of sections, written by runnables posted during binding; each
     * stays 0 until its section has been bound and the runnable has run, and setLayoutMode
     * subtracts them from the screen height.
     */
    int titleHeight;
    int serviceHeight;
    int tcpHeight;
    int bannerHeight;
    int mockHeight;

    /**
     * The context must be an Activity by the time setLayoutMode runs past its early returns,
     * because it is cast there for the navigation bar check.
     */
    public CourseHomeAdapter(Context context, List<Object> items, OnActionListener callback) {
        this.context = context;
        this.callback = callback;
        this.items = items;
    }

    /**
     * The returned holder stores the type code in its viewType field, and onBindViewHolder
     * switches on that field.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each branch inflates one type's layout without attaching it to the parent; the
        // ViewHolder constructor then looks up only that layout's child views.
        if (viewType == 1) {
            return new ViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.ai_item_course_home_learn, parent, false),
                    viewType
            );
        } else if (viewType == 2) {
            return new ViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.ai_item_course_home_function, parent, false),
                    viewType
            );
        } else if (viewType == 3) {
            return new ViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.ai_item_course_home_mock, parent, false),
                    viewType
            );
        } else if (viewType == 4) {
            return new ViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.ai_item_course_home_title, parent, false),
                    viewType
            );
        } else if (viewType == 5) {
            return new ViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.ai_item_course_home_service, parent, false),
                    viewType
            );
        } else if (viewType == 6) {
            return new ViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.ai_item_course_home_tcp_rlv, parent, false),
                    viewType
            );
        } else if (viewType == 7) {
            return new ViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.ai_item_course_home_last_replace, parent, false),
                    viewType
            );
        }
        return null;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        // -2 is WRAP_CONTENT, so every bound row, recycled or new, sizes to its content.
        holder.itemView.getLayoutParams().height = -2;

        // Holders are recycled across positions, so branches set visibility, text and listeners
        // explicitly rather than trusting what the inflated layout started with.
        switch (holder.viewType) {
            // 在学的
            case 1:
                // The four shortcut areas carry no data; each only reports its own action code
                // (14, 12, 11 or 13) with a null payload.
                ViewClickBinder.bindClick(holder.learnHomeworkBgView, new DialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        callback.onAction(0, null, 14);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                ViewClickBinder.bindClick(holder.learnZxBgView, new DialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        callback.onAction(0, null, 12);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                ViewClickBinder.bindClick(holder.learnMainBgView, new DialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        callback.onAction(0, null, 11);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                ViewClickBinder.bindClick(holder.learnOtherBgView, new DialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        callback.onAction(0, null, 13);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            // banner
            case 2:
                // 默认隐藏替补视图
                holder.replaceFiveView.setVisibility(View.GONE);
                holder.replaceSixView.setVisibility(View.GONE);
                // 题库不显示
                if (!AiClassFrameHelper.getInstance().isShowClassQBank()){
                    holder.replaceFirstView.setVisibility(View.GONE);
                    holder.replaceFiveView.setVisibility(View.VISIBLE);
                    holder.qbankFuncIconView.setVisibility(View.GONE);
                    holder.qbankFuncTextView.setVisibility(View.GONE);
                }
                // 视频不显示
                if (!AiClassFrameHelper.getInstance().isShowClassVideo()){
                    holder.replaceSecondView.setVisibility(View.GONE);
                    holder.replaceSixView.setVisibility(View.VISIBLE);
                    holder.videoFuncIconView.setVisibility(View.GONE);
                    holder.videoFuncTextView.setVisibility(View.GONE);
                }
                // 题库
                ViewClickBinder.bindClick(holder.replaceFirstView, new DialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        callback.onAction(0, null, 21);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // 视频
                ViewClickBinder.bindClick(holder.replaceSecondView, new DialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        callback.onAction(0, null, 22);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // Codes 21 to 24 are bound for all four areas even when the first two were hidden
                // above; a GONE view receives no taps, so those listeners stay idle.
                ViewClickBinder.bindClick(holder.replaceThreeView, new DialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        callback.onAction(0, null, 23);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                ViewClickBinder.bindClick(holder.replaceFourView, new DialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        callback.onAction(0, null, 24);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // Type 2 is produced only for BannerItem positions, so this cast matches
                // getItemViewType.
                List<BannerEntity> list = ((BannerItem) items.get(position)).getBannerList();
                // When the list has no entries, the banner keeps whatever source and item listener
                // it already had.
                if (StringUtils.isListNotEmpty(list)) {
                    holder.banner.setSource(list, 6);
                    holder.banner.setOnItemClickL(new BaseBanner.OnItemClickL() {
                        @Override
                        public void onItemClick(Object object, int position) {
                            // The inner position parameter shadows the adapter position; only the
                            // clicked banner object is forwarded, with code 25.
                            if (callback != null) {
                                callback.onAction(0, object, 25);
                            }
                        }
                    });
                }
                // 记录功能区高度
                holder.funcLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posting defers the read until the view's queued work runs, by which time
                        // it has normally been measured; bannerHeight feeds the ASSIST modes of
                        // setLayoutMode.
                        bannerHeight = holder.funcLayout.getHeight();
                    }
                });
                break;
            // 模考模块
            case 3:
                // The mock item supplies the exam bean, which holds the record, times and live
                // data, and an optional courseware download state.
                MockExamBean mockBean = ((MockItem) items.get(position)).getMockExam();
                TextDownBean downBean = ((MockItem) items.get(position)).getDownloadBean();
                // The more label and the tip icon both send code 35; without live info both are
                // hidden.
                if (((MockItem) items.get(position)).isShowLive()) {
                    holder.mockMoreView.setVisibility(View.VISIBLE);
                    holder.mockTipView.setVisibility(View.VISIBLE);
                    ViewClickBinder.bindClick(holder.mockMoreView, new DialogBase.DialogClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            callback.onAction(0, null, 35);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    ViewClickBinder.bindClick(holder.mockTipView, new DialogBase.DialogClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            callback.onAction(0, null, 35);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else {
                    holder.mockMoreView.setVisibility(View.GONE);
                    holder.mockTipView.setVisibility(View.GONE);
                }
                // The time is captured once per bind and shared by the score check and the exam
                // state below. The report click reads the current time when tapped.
                long nowTime = TimeHelper.getNowTime();
                // 标题
                if (StringUtils.isStringNotEmpty(mockBean.getName())) {
                    // An empty name falls back to the generic mock exam string resource.
                    holder.mockNameText.setText(mockBean.getName());
                } else {
                    holder.mockNameText.setText(context.getText(R.string.ai_mock_exam));
                }
                // 成绩
                if (mockBean.getClassMockExamRecordBean() != null && mockBean.getClassMockExamRecordBean().getPaperStatus() == 3
                        && mockBean.getClassMockExamRecordBean().getWriteStatus() == 100 && nowTime >= mockBean.getExamEndTime()) {
                    // The score appears only when a record exists, paperStatus is 3, writeStatus
                    // is 100 and the exam end time has passed at bind time; otherwise all four
                    // score views are hidden.
                    holder.mockScoreImage.setVisibility(View.VISIBLE);
                    holder.mockScoreLineView.setVisibility(View.VISIBLE);
                    holder.mockScoreTipText.setVisibility(View.VISIBLE);
                    holder.mockScoreNumText.setVisibility(View.VISIBLE);
                    MockExamRecordBean mockExamRecordBean = mockBean.getClassMockExamRecordBean();
                    // 分数
                    String dropScoreStr = new DecimalFormat("#.0").format(mockExamRecordBean.getScore());
                    int bit = 0;
                    // bit takes the tenth digit only when the formatted text lacks ".0"; for
                    // "87.5" bit is 5, for "92.0" it stays 0.
                    if (dropScoreStr.contains(".") && !dropScoreStr.contains(".0")) {
                        String last = dropScoreStr.substring(dropScoreStr.length() - 1);
                        bit = Integer.parseInt(last);
                    }
                    // With no non-zero tenth digit, the score rounded to an integer is shown,
                    // without a trailing ".0".
                    if (bit == 0) {
                        // Example: 92.0 shows "92"; 87.96, formatted as "88.0", also lands here
                        // and Math.round gives "88".
                        holder.mockScoreNumText.setText("" + Math.round(mockExamRecordBean.getScore()));
                    } else {
                        // Example: 87.46 gives 87 from the int cast plus ".5", so the text is
                        // "87.5".
                        holder.mockScoreNumText.setText("" + (int) mockExamRecordBean.getScore() + "." + bit);
                    }
                } else {
                    holder.mockScoreImage.setVisibility(View.GONE);
                    holder.mockScoreLineView.setVisibility(View.GONE);
                    holder.mockScoreTipText.setVisibility(View.GONE);
                    holder.mockScoreNumText.setVisibility(View.GONE);
                }
                // 有没有直播课程
                if (mockBean.getAuthorityUserId() > 0) {
                    // authorityUserId above 0 turns on the whole live block; every live view is
                    // made visible first and the checks below hide parts of it.
                    holder.mockVideoReplaceView.setVisibility(View.VISIBLE);
                    holder.mockVideoTitleText.setVisibility(View.VISIBLE);
                    holder.mockVideoTime1Text.setVisibility(View.VISIBLE);
                    holder.mockVideoTime2Text.setVisibility(View.VISIBLE);
                    holder.videoLineView.setVisibility(View.VISIBLE);
                    holder.mockVideo1View.setVisibility(View.VISIBLE);
                    holder.mockVideo2View.setVisibility(View.VISIBLE);
                    holder.mockVideo1Image.setVisibility(View.VISIBLE);
                    holder.mockVideo1Text.setVisibility(View.VISIBLE);
                    holder.mockVideo2Image.setVisibility(View.VISIBLE);
                    holder.mockVideo2Text.setVisibility(View.VISIBLE);
                    // 判断直播是否存在
                    if (mockBean.getClassDate() > 0 && mockBean.getType() > 0 &&
                            StringUtils.isStringNotEmpty(mockBean.getClassStartTime()) && StringUtils.isStringNotEmpty(mockBean.getClassEndTime())) {
                        // Live details need a class date, a type above 0 and both start and end
                        // time strings; states 0, 1 and 2 then choose label, icon and tap
                        // behavior, and any other state sets none of them.
                        holder.mockVideo2View.setVisibility(View.VISIBLE);
                        holder.mockVideo2Image.setVisibility(View.VISIBLE);
                        holder.mockVideo2Text.setVisibility(View.VISIBLE);
                        //根据直播状态设置按钮的显示和点击
                        if (mockBean.getStates() == 0) {
                            // Not started: the tap only shows a toast and opens nothing.
                            holder.mockVideo2Text.setText(context.getText(R.string.ai_living_not_begun));
                            FrescoImageUtils.setImageSource(holder.mockVideo2Image, Integer.valueOf(R.drawable.ai_service_living_not_begun));
                            ViewClickBinder.bindClick(holder.mockVideo2View, new DialogBase.DialogClickListener() {
                                @Override
                                public void onClick(View view) {
                                    NBSActionInstrumentation.onClickEventEnter(view, this);
                                    ToastHelper.show("直播未开始");
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                        } else if (mockBean.getStates() == 1) {
                            holder.mockVideo2Text.setText(context.getText(R.string.ai_living));
                            FrescoImageUtils.setResourceImage(holder.mockVideo2Image, R.drawable.ai_service_living);
                            ViewClickBinder.bindClick(holder.mockVideo2View, new DialogBase.DialogClickListener() {
                                @Override
                                public void onClick(View view) {
                                    NBSActionInstrumentation.onClickEventEnter(view, this);
                                    // 直播类型 1 需要 ccRoomId，2 需要 genseeId
                                    if (mockBean.getType() == 1 && StringUtils.isStringNotEmpty(mockBean.getCcRoomId())) {
                                        // 统计
                                        if (mockBean.getClassMockExamRecordBean() != null) {
                                            // The statistic goes out with position "3" before the
                                            // live room opens, and only when a record exists to
                                            // supply the mock id; a type without its matching room
                                            // id reaches the error toast instead.
                                            postMockStatistic("" + mockBean.getClassMockExamRecordBean().getMockId(), "3");
                                        }
                                        LivingVodHelperProxy.toMockLiving(mockBean);
                                    } else if (mockBean.getType() == 2 && StringUtils.isStringNotEmpty(mockBean.getGenseeId())) {
                                        // 统计
                                        if (mockBean.getClassMockExamRecordBean() != null) {
                                            postMockStatistic("" + mockBean.getClassMockExamRecordBean().getMockId(), "3");
                                        }
                                        LivingVodHelperProxy.toMockLiving(mockBean);
                                    } else {
                                        ToastHelper.showError("打开直播失败！");
                                    }
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                        } else if (mockBean.getStates() == 2) {
                            // The replay label is a literal rather than a string resource; its tap
                            // posts position "4" when a record exists, then opens the recording.
                            holder.mockVideo2Text.setText("回放");
                            FrescoImageUtils.setImageSource(holder.mockVideo2Image, Integer.valueOf(R.drawable.ai_service_living_record));
                            ViewClickBinder.bindClick(holder.mockVideo2View, new DialogBase.DialogClickListener() {
                                @Override
                                public void onClick(View view) {
                                    NBSActionInstrumentation.onClickEventEnter(view, this);
                                    // 统计
                                    if (mockBean.getClassMockExamRecordBean() != null) {
                                        postMockStatistic("" + mockBean.getClassMockExamRecordBean().getMockId(), "4");
                                    }
                                    LivingVodHelperProxy.toMockRecord(mockBean);
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                        }
                    } else {
                        // Without complete live details only the second live entry is hidden; the
                        // two time texts below are still formatted from whatever date and times
                        // the bean holds.
                        holder.mockVideo2View.setVisibility(View.GONE);
                        holder.mockVideo2Image.setVisibility(View.GONE);
                        holder.mockVideo2Text.setVisibility(View.GONE);
                    }
                    // 直播时间
                    holder.mockVideoTime1Text.setText(DateUtils.formatHm(DateUtils.getDateTime(mockBean.getClassDate(), mockBean.getClassStartTime())));
                    holder.mockVideoTime2Text.setText(DateUtils.formatHm(DateUtils.getDateTime(mockBean.getClassDate(), mockBean.getClassEndTime())));
                    // 教案
                    if (mockBean != null && StringUtils.isStringNotEmpty(mockBean.getPptUrl()) && mockBean.getPptUrl().endsWith(".pdf")) {
                        // Courseware shows only for a non-empty pptUrl ending in ".pdf"; the icon
                        // follows downBean, where state 1 means downloaded, any other state
                        // downloading, and a null bean not downloaded.
                        holder.mockVideo1View.setVisibility(View.VISIBLE);
                        holder.mockVideo1Image.setVisibility(View.VISIBLE);
                        holder.mockVideo1Text.setVisibility(View.VISIBLE);
                        if (downBean != null){
                            if (downBean.getDownState() == 1){
                                holder.mockVideo1Image.setImageResource(R.drawable.ai_service_courseware_downloaded);
                            }else {
                                FrescoImageUtils.setResourceImage(holder.mockVideo1Image,R.drawable.ai_service_courseware_downloading);
                            }
                        }else {
                            holder.mockVideo1Image.setImageResource(R.drawable.ai_service_courseware_undownload);
                        }
                    } else {
                        holder.mockVideo1View.setVisibility(View.GONE);
                        holder.mockVideo1Image.setVisibility(View.GONE);
                        holder.mockVideo1Text.setVisibility(View.GONE);
                    }

                    // 点击教案
                    ViewClickBinder.bindOnClick(holder.mockVideo1View, new DialogBase.DialogClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the courseware entry only sends code 34; any download is
                            // left to the listener.
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            if (callback != null) {
                                callback.onAction(0, null, 34);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });

                } else {
                    // Without live authority every live view is hidden, both entries included.
                    holder.mockVideoReplaceView.setVisibility(View.GONE);
                    holder.mockVideoTitleText.setVisibility(View.GONE);
                    holder.mockVideoTime1Text.setVisibility(View.GONE);
                    holder.mockVideoTime2Text.setVisibility(View.GONE);
                    holder.videoLineView.setVisibility(View.GONE);
                    holder.mockVideo1View.setVisibility(View.GONE);
                    holder.mockVideo2View.setVisibility(View.GONE);
                    holder.mockVideo1Image.setVisibility(View.GONE);
                    holder.mockVideo1Text.setVisibility(View.GONE);
                    holder.mockVideo2Image.setVisibility(View.GONE);
                    holder.mockVideo2Text.setVisibility(View.GONE);
                }


                // 判断模考是否存在
                if (mockBean.getPaperId() > 0) {
                    // paperId above 0 shows the exam block; its button state depends on time and
                    // record below.
                    holder.mockExamReplaceView.setVisibility(View.VISIBLE);
                    holder.mockExamTitleText.setVisibility(View.VISIBLE);
                    holder.mockExamTime1Text.setVisibility(View.VISIBLE);
                    holder.mockExamTime2Text.setVisibility(View.VISIBLE);
                    holder.examLineView.setVisibility(View.VISIBLE);
                    holder.mockExamImage.setVisibility(View.VISIBLE);
                    holder.mockExamButtonText.setVisibility(View.VISIBLE);
                    holder.examClickView.setVisibility(View.VISIBLE);
                    //模考设置数据
                    if (nowTime >= mockBean.getExamStartTime() && mockBean.getClassMockExamRecordBean() != null) {
                        // Exam actions open only once examStartTime has passed at bind time and a
                        // record exists; otherwise the button waits, and it changes only on a
                        // later bind, not when the start time passes.
                        holder.mockExamImage.setVisibility(View.VISIBLE);
                        holder.mockExamButtonText.setVisibility(View.VISIBLE);
                        final MockExamRecordBean mockRecord = mockBean.getClassMockExamRecordBean();
                        // writeStatus 100 means view report; 2, 4, or 0 with a userPaperId means
                        // continue; anything else means begin. All three send code 31 with no
                        // payload, so the listener cannot tell them apart from the call alone.
                        if (mockRecord.getWriteStatus() == 100) {
                            holder.mockExamButtonText.setText(context.getString(R.string.ai_mock_see_report));
                            holder.mockExamImage.setImageResource(R.drawable.ai_service_mock_see_report);
                            ViewClickBinder.bindClick(holder.examClickView, new DialogBase.DialogClickListener() {
                                @Override
                                public void onClick(View view) {
                                    NBSActionInstrumentation.onClickEventEnter(view, this);
                                    // The report opens only if the tap happens after reportTime.
                                    // Otherwise a toast shows when the report becomes available.
                                    if (TimeHelper.getNowTime() >= mockBean.getReportTime()) {
                                        // 查看报告
                                        callback.onAction(0, null, 31);
                                    } else {
                                        // The report time is formatted as yyyy-MM-dd HH:mm and
                                        // passed as the argument of the ai_mock_not_see_report
                                        // format string.
                                        String timeText = DateUtils.formatDate(mockBean.getReportTime(), "yyyy-MM-dd HH:mm");
                                        ToastHelper.show(context.getString(R.string.ai_mock_not_see_report, timeText));
                                    }
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                        } else if (mockRecord.getWriteStatus() == 2 || mockRecord.getWriteStatus() == 4 ||
                                (mockRecord.getWriteStatus() == 0 && StringUtils.isStringNotEmpty(mockRecord.getUserPaperId()))) {
                            // 继续考试
                            holder.mockExamButtonText.setText(context.getString(R.string.ai_mock_continue));
                            holder.mockExamImage.setImageResource(R.drawable.ai_service_mock_go);
                            ViewClickBinder.bindClick(holder.examClickView, new DialogBase.DialogClickListener() {
                                @Override
                                public void onClick(View view) {
                                    NBSActionInstrumentation.onClickEventEnter(view, this);
                                    // Continue and begin both record the same statistics event
                                    // before sending code 31.
                                    StatisticsHelper.recordEvent("全部试题");
                                    callback.onAction(0, null, 31);
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                        } else {
                            // 开始考试
                            holder.mockExamButtonText.setText(context.getString(R.string.ai_mock_begin));
                            holder.mockExamImage.setImageResource(R.drawable.ai_service_mock_go);
                            ViewClickBinder.bindClick(holder.examClickView, new DialogBase.DialogClickListener() {
                                @Override
                                public void onClick(View view) {
                                    NBSActionInstrumentation.onClickEventEnter(view, this);
                                    StatisticsHelper.recordEvent("全部试题");
                                    callback.onAction(0, null, 31);
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                        }
                    } else {
                        // 等待考试
                        holder.mockExamImage.setVisibility(View.VISIBLE);
                        holder.mockExamButtonText.setVisibility(View.VISIBLE);
                        holder.mockExamButtonText.setText("等待考试");
                        holder.mockExamImage.setImageResource(R.drawable.ai_service_mock_wait);
                        // An empty listener replaces any exam listener left from an earlier bind
                        // of this recycled holder, so taps while waiting do nothing.
                        ViewClickBinder.bindClick(holder.examClickView, new DialogBase.DialogClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                    }
                    // 时间设置
                    holder.mockExamTime1Text.setText(DateUtils.formatHm(mockBean.getExamStartTime()));
                    // The second time shows the report time, not the exam end time.
                    holder.mockExamTime2Text.setText(DateUtils.formatHm(mockBean.getReportTime()));

                } else {
                    holder.mockExamReplaceView.setVisibility(View.GONE);
                    holder.mockExamTitleText.setVisibility(View.GONE);
                    holder.mockExamTime1Text.setVisibility(View.GONE);
                    holder.mockExamTime2Text.setVisibility(View.GONE);
                    holder.examLineView.setVisibility(View.GONE);
                    holder.mockExamImage.setVisibility(View.GONE);
                    holder.mockExamButtonText.setVisibility(View.GONE);
                    holder.examClickView.setVisibility(View.GONE);
                }

                // 保存模考内容高度
                holder.mockLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // mockHeight is used only by the ASSIST and ASSIST_NT modes.
                        mockHeight = holder.mockLayout.getHeight();
                    }
                });
                break;
            case 4:
                // 标题设置
                TitleItem titleItem = (TitleItem) items.get(position);
                // TitleItem supplies only the text; the posted read below replaces the 85 dp
                // fallback used by getTitleHeight.
                holder.titleText.setText(titleItem.getTitle());
                // 保存标题内容高度
                holder.titleLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        titleHeight = holder.titleLayout.getHeight();
                    }
                });
                break;
            case 5:
                // This raw list was classified as services because its first element is a
                // ServiceItem; a new layout manager and adapter are created on every bind.
                List serviceItems = (List) items.get(position);
                LinearLayoutManager layoutManager = new SafeLinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                holder.serviceRecyclerView.setLayoutManager(layoutManager);
                // The nested adapter gets the same listener, so service taps reach the host
                // through one callback.
                holder.serviceRecyclerView.setAdapter(new CourseServiceAdapter(context, serviceItems, callback));
                // 保存服务区高度
                holder.serviceLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        serviceHeight = holder.serviceLayout.getHeight();
                    }
                });
                break;
            case 6:
                List tcpItems = (List) items.get(position);
                // No orientation is set here, so the TCP list uses the manager's default vertical
                // layout, unlike the horizontal service row.
                holder.tcpRecyclerView.setLayoutManager(new SafeLinearLayoutManager(context));
                holder.tcpRecyclerView.setAdapter(new CourseTcpAdapter(context, tcpItems, callback));
                // 记录tcp内容高度
                holder.tcpRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // tcpHeight has no fallback, so modes that subtract it use 0 until this
                        // runs.
                        tcpHeight = holder.tcpRecyclerView.getHeight();
                    }
                });
                break;
            // 记录底部占位 view
            case 7:
                // Only the footer's placeholder view is kept; binding another footer holder
                // replaces the reference.
                this.assistView = holder.placeView;
                break;
        }
    }


    @Override
    public int getItemCount() {
        // One position past the items is the footer, so an empty item list still yields one row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The index equal to items.size() is always the footer.
        if (position == items.size()) return 7;
        // A List item is typed by its first element: ServiceItem gives 5 and TcpItem gives 6; an
        // empty list or another element type falls through to -1.
        if (items.get(position) instanceof  List){
            List subList = (List) items.get(position);
            if (StringUtils.isListNotEmpty(subList)){
                if (subList.get(0) instanceof ServiceItem) {
                    return 5;
                } else if (subList.get(0) instanceof TcpItem) {
                    return 6;
                }
            }
        }else {
            // Other items map by class: TitleItem to 4, BannerItem to 2, String to 1 and MockItem
            // to 3; any other class also gives -1.
            if (items.get(position) instanceof TitleItem) {
                return 4;
            } else if (items.get(position) instanceof BannerItem) {
                return 2;
            } else if(items.get(position) instanceof String){
                return  1;
            } else if(items.get(position) instanceof MockItem) {
                return 3;
            }
        }
        return -1;
    }

    // 上报模考统计
    private void postMockStatistic(String uid, String position) {
        // Builds one request from the mock id, the bury position and the current user, then sends
        // it through a new MockExamApi; no result is read here.
        AIMockStatisticRequestEntity requestEntity = new AIMockStatisticRequestEntity();
        // The setting is read as a long and narrowed to int for skuCode.
        requestEntity.skuCode = (int) SettingsFacade.getSettingLong(AppContextHolder.getContext());
        requestEntity.activityUid = uid;
        requestEntity.buryPosition = position;
        // The user id is turned into text by concatenating it with an empty string.
        requestEntity.userId = "" + UserInfoFacade.getUserId2();
        new MockExamApi().postStatistic(requestEntity);
    }

    /**
     * Looks up only the views of its own type's layout and leaves every other field null, so
     * binding must read only the fields for holder.viewType.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Always the same view as itemView.
         */
        View rootView;
        // 最后一个 place 的 view
        View placeView;

        // 类型 title 布局
        TextView titleText;
        ConstraintLayout titleLayout;

        // tcp 模块布局
        RecyclerView tcpRecyclerView;

        // 服务模块布局
        RecyclerView serviceRecyclerView;
        ConstraintLayout serviceLayout;

        AiCourseHomeBannerView banner;

        //在学的的控件

        View learnMainBgView;
        View learnZxBgView;
        View learnOtherBgView;
        View learnHomeworkBgView;

        //banner的控件
        ConstraintLayout funcLayout;
        View replaceFourView;
        View replaceThreeView;
        View replaceFirstView;
        View replaceSecondView;
        View replaceFiveView;
        View replaceSixView;
        View qbankFuncIconView;
        View qbankFuncTextView;
        View videoFuncIconView;
        View videoFuncTextView;

        // mock的控件

        ConstraintLayout mockLayout;
        ImageView mockExamImage;
        TextView mockNameText;

        View mockExamReplaceView;
        TextView mockExamTitleText;
        TextView mockExamTime1Text;
        TextView mockExamTime2Text;
        View examLineView;
        TextView mockExamButtonText;
        View examClickView;

        View mockVideoReplaceView;
        TextView mockVideoTitleText;
        TextView mockVideoTime1Text;
        TextView mockVideoTime2Text;
        View videoLineView;
        View mockVideo1View;
        View mockVideo2View;
        TextView mockVideo1Text;
        TextView mockVideo2Text;
        SimpleDraweeView mockVideo1Image;
        SimpleDraweeView mockVideo2Image;

        SimpleDraweeView mockScoreImage;
        View mockScoreLineView;
        TextView mockScoreTipText;
        TextView mockScoreNumText;

        View mockTipView;
        View mockMoreView;
        /**
         * Type code fixed at creation; onBindViewHolder switches on this value rather than calling
         * getItemViewType again.
         */
        int viewType;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.rootView = itemView;
            this.viewType = viewType;

            if (viewType == 4) {
                titleText = itemView.findViewById(R.id.tv_item_title);
                titleLayout = itemView.findViewById(R.id.cl_item_title);
            } else if (viewType == 5) {
                serviceRecyclerView = itemView.findViewById(R.id.rlv_service_subject);
                serviceLayout = itemView.findViewById(R.id.cl_item_service);
            } else if (viewType == 6) {
                tcpRecyclerView = itemView.findViewById(R.id.rlv_tcp);
            } else if (viewType == 2) {
                banner = itemView.findViewById(R.id.banner_course_home);
                //功能区
                funcLayout = itemView.findViewById(R.id.cl_item_adp);
                replaceFirstView = itemView.findViewById(R.id.v_replace_first);
                replaceSecondView = itemView.findViewById(R.id.v_replace_second);
                replaceThreeView = itemView.findViewById(R.id.v_replace_three);
                replaceFourView = itemView.findViewById(R.id.v_replace_four);
                //替补视图
                replaceFiveView = itemView.findViewById(R.id.v_replace_five);
                replaceSixView = itemView.findViewById(R.id.v_replace_six);
                //题库和视频按钮
                videoFuncIconView = itemView.findViewById(R.id.iv_func_video);
                videoFuncTextView = itemView.findViewById(R.id.tv_func_video);
                qbankFuncIconView = itemView.findViewById(R.id.iv_func_tk);
                qbankFuncTextView = itemView.findViewById(R.id.tv_func_tk);

            } else if (viewType == 3) {
                mockLayout = itemView.findViewById(R.id.cl_item_mock);
                mockNameText = itemView.findViewById(R.id.tv_mock_name);
                mockExamImage = itemView.findViewById(R.id.iv_mock_exam);

                mockExamReplaceView = itemView.findViewById(R.id.v_mock_exam_replace);
                mockExamTitleText = itemView.findViewById(R.id.tv_mock_exam_title);
                mockExamTime1Text = itemView.findViewById(R.id.tv_mock_exam_time_1);
                mockExamTime2Text = itemView.findViewById(R.id.tv_mock_exam_time_2);
                examLineView = itemView.findViewById(R.id.v_exam_line_v);
                mockExamButtonText = itemView.findViewById(R.id.tv_mock_exam_bt);
                examClickView = itemView.findViewById(R.id.v_exam_click);

                mockVideoReplaceView = itemView.findViewById(R.id.v_mock_video_replace);
                mockVideoTitleText = itemView.findViewById(R.id.tv_mock_video_title);
                mockVideoTime1Text = itemView.findViewById(R.id.tv_mock_video_time_1);
                mockVideoTime2Text = itemView.findViewById(R.id.tv_mock_video_time_2);
                videoLineView = itemView.findViewById(R.id.v_video_line_v);
                mockVideo1View = itemView.findViewById(R.id.v_mock_video_1);
                mockVideo1Text = itemView.findViewById(R.id.tv_mock_video_1);
                mockVideo1Image = itemView.findViewById(R.id.sdv_mock_video_1);
                mockVideo2View = itemView.findViewById(R.id.v_mock_video_2);
                mockVideo2Text = itemView.findViewById(R.id.tv_mock_video_2);
                mockVideo2Image = itemView.findViewById(R.id.sdv_mock_video_2);

                mockScoreImage = itemView.findViewById(R.id.sdv_mock_score);
                mockScoreLineView = itemView.findViewById(R.id.v_mock_score_line);
                mockScoreTipText = itemView.findViewById(R.id.tv_mock_score_tip);
                mockScoreNumText = itemView.findViewById(R.id.tv_mock_score_num);

                mockTipView = itemView.findViewById(R.id.iv_mock_tip);
                mockMoreView = itemView.findViewById(R.id.tv_mock_more);

            } else if (viewType == 7) {
                placeView = itemView.findViewById(R.id.item_place_view);
            }else if (viewType == 1){
                learnMainBgView = itemView.findViewById(R.id.v_main_course_bg);
                learnZxBgView = itemView.findViewById(R.id.v_zx_bg);
                learnOtherBgView = itemView.findViewById(R.id.v_other_bg);
                learnHomeworkBgView = itemView.findViewById(R.id.v_homework_bg);
            }
        }
    }


    /**
     * Returns null until a footer row has been bound.
     */
    public View getAssistView() {
        return assistView;
    }

    /**
     * 设置根据内容变化布局 height 的布局模式
     */
    public void setLayoutMode(@NotNull LayoutMode mode) {
        // Before the footer is bound there is nothing to resize, so the call is dropped and
        // nothing reapplies it later.
        if (assistView == null) return;

        // 隐藏
        if (mode == LayoutMode.GONE) {
            // -1 is MATCH_PARENT, so the footer keeps full width and zero height.
            assistView.setLayoutParams(new ConstraintLayout.LayoutParams(-1, 0));
            return;
        }

        // 总高度
        int gubiHeight = ScreenUtils.isNavigationBarExist((Activity) context) ? ScreenUtils.getNavigationBarHeight(context) : 0;
        // Base height is the screen height minus 90 dp, the title height, the status bar and the
        // navigation bar when present. Example at 3x density on a 2000 px screen with a 75 px
        // status bar, no navigation bar and no measured title: 2000 - 270 - 255 - 75 = 1400.
        int allHeight = StringUtils.getScreenHeight() - StringUtils.dip2px(90) - getTitleHeight() - StringUtils.getStatusBarHeight(AppContextHolder.getContext())
                - gubiHeight;

        if (mode == LayoutMode.SERVICE) {
            // SERVICE subtracts the title height a second time, plus tcp and service heights; from
            // 1400 with tcp 600 and the 306 px service fallback, 1400 - 255 - 600 - 306 = 239.
            allHeight = allHeight - getTitleHeight() - tcpHeight - getServiceHeight();
        } else if (mode == LayoutMode.SERVICE_NT) {
            // SERVICE_NT subtracts only the service height, e.g. 1400 - 306 = 1094.
            allHeight = allHeight - getServiceHeight();
        } else if (mode == LayoutMode.TCP) {
            // TCP subtracts only the recorded tcp height, which is 0 before the TCP row has been
            // measured.
            allHeight = allHeight - tcpHeight;
        } else if (mode == LayoutMode.ASSIST) {
            // ASSIST removes every recorded section; e.g. 1400 - 400 banner - 306 service - 255
            // title - 600 tcp - 500 mock is negative, so the footer ends at 0.
            allHeight = allHeight - bannerHeight - getServiceHeight() - getTitleHeight() - tcpHeight - mockHeight;
        } else if (mode == LayoutMode.ASSIST_NT) {
            // ASSIST_NT is ASSIST without the extra title and tcp terms.
            allHeight = allHeight - bannerHeight - getServiceHeight() - mockHeight;
        }

        // A negative result is clamped to 0, and the footer's layout params are replaced outright
        // with MATCH_PARENT width.
        assistView.setLayoutParams(new ConstraintLayout.LayoutParams(-1, allHeight > 0 ? allHeight : 0));
    }

    /**
     * 标题高度
     */
    public int getTitleHeight() {
        // Falls back to 85 dp until a title row has posted a positive height.
        return titleHeight <= 0 ? StringUtils.dip2px(85) : titleHeight;
    }

    /**
     * 服务区高度
     */
    public int getServiceHeight() {
        // Falls back to 102 dp until a service row has posted a positive height.
        return serviceHeight <= 0 ? StringUtils.dip2px(102) : serviceHeight;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so the id of a given item changes whenever rows shift.
        return position;
    }

    /**
     * 布局模式枚举
     */
    public enum LayoutMode {
        /**
         * Each mode selects which recorded section heights setLayoutMode subtracts, while GONE
         * collapses the footer to zero height.
         */
        SERVICE,
        SERVICE_NT,
        GONE,
        ASSIST,
        ASSIST_NT,
        TCP
    }

}
