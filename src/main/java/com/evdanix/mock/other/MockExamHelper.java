/*
 * Binds one class mock-exam entry to a row of views: the constructor looks up every view once from
 * the row's root, and setMockExamData fills them from a ClassMockExamsBean, deciding whether to
 * show the score digits, which exam action to offer and which live or replay action to offer.
 * setMockExamData hands the exam half to setMockView and the live half to setLivingView, which in
 * turn calls setMockCWareState for the courseware icon. Every click handler first goes through
 * isShare, which either continues at once or checks a remote share state and may show a share
 * dialog instead. The live and replay clicks end in toLiving and toRecord, which fill an
 * APPLivingVodBean from the exam bean and the logged-in user.
 */
package com.evdanix.mock.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.frame.SettingsFacade;
import com.evdanix.frame.UserInfoFacade;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.LivingLauncher;
import com.evdanix.mock.MockManager;
import com.evdanix.mock.a.MockExamApi;
import com.evdanix.mock.dialog.MockShareDialog;
import com.evdanix.mock.entity.ClassMockExamRecordBean;
import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.mock.utils.MockPaperLauncher;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.DialogBase;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.helper.ViewClickBinder;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.StringUtils;
import com.evdanix_mock.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Map;

public class MockExamHelper {
    /**
     * Host activity: toRecord and toLiving read the sku settings through it, and isShare shows the
     * share dialog on its support fragment manager.
     */
    public FragmentActivity context;
    /**
     * With -1, isShare runs the click action straight away without the share check. setMockView
     * also tests for values of 0 or more, and for 0 or 1, when deciding whether a paper counts as
     * disabled.
     */
    public int mockType = -1;

    public RelativeLayout rl_exam_layout, rl_living_layout;
    public LinearLayout ll_exam_state, ll_living_state;
    public TextView tv_exam_time, tv_living_time;
    public TextView tv_exam_state, tv_living_state;
    public ImageView iv_exam_state;
    public SimpleDraweeView iv_living_state;

    public TextView tv_exam, tv_living;
    public LinearLayout ll_score;//成绩
    public TextView tv_exam_name;
    /**
     * Digit images for the score: hundreds, tens, ones, the decimal point and one tenths digit,
     * each filled by setImageView.
     */
    public ImageView iv_hundred, iv_ten, iv_one, iv_spot, iv_decimal;
    public View middle_line, view_middle_driving;
    public View view_top_line;
    public LinearLayout ll_course_textbook;
    public SimpleDraweeView iv_course_textbook;


    /**
     * Looks up every view from rootView once, so the root must contain all these ids. The mode is
     * stored for isShare and the disabled checks, while the data arrives later through
     * setMockExamData.
     */
    public MockExamHelper(FragmentActivity context, View rootView, int mockType) {
        this.context = context;
        this.mockType = mockType;
        // 分割线
        middle_line = rootView.findViewById(R.id.middle_line);


        // 直播总布局
        rl_living_layout = (RelativeLayout) rootView.findViewById(R.id.rl_living_layout);
        // 考试总布局
        rl_exam_layout = (RelativeLayout) rootView.findViewById(R.id.rl_exam_layout);

        // 考试状态
        ll_exam_state = rootView.findViewById(R.id.ll_exam_state);
        // 直播状态
        ll_living_state = rootView.findViewById(R.id.ll_living_state);

        // 考试时间
        tv_exam_time = (TextView) rootView.findViewById(R.id.tv_exam_time);
        // 直播时间
        tv_living_time = (TextView) rootView.findViewById(R.id.tv_living_time);

        // 考试TextView
        tv_exam_state = (TextView) rootView.findViewById(R.id.tv_exam_state);
        // 直播TextView
        tv_living_state = (TextView) rootView.findViewById(R.id.tv_living_state);

        // 考试ImageView
        iv_exam_state = (ImageView) rootView.findViewById(R.id.iv_exam_state);
        // 直播ImageView
        iv_living_state = (SimpleDraweeView) rootView.findViewById(R.id.iv_living_state);

        // 模考
        tv_exam = (TextView) rootView.findViewById(R.id.tv_exam);
        // 直播
        tv_living = (TextView) rootView.findViewById(R.id.tv_living);

        // 成绩部分
        ll_score = rootView.findViewById(R.id.ll_score);
        // 模拟考试
        tv_exam_name = rootView.findViewById(R.id.tv_exam_name);
        iv_hundred = rootView.findViewById(R.id.iv_hundred);
        iv_ten = rootView.findViewById(R.id.iv_ten);
        iv_one = rootView.findViewById(R.id.iv_one);
        iv_spot = rootView.findViewById(R.id.iv_spot);
        iv_decimal = rootView.findViewById(R.id.iv_decimal);
        // 显示成绩是隐藏驾考图标
        view_middle_driving = rootView.findViewById(R.id.view_middle_driving);
        view_top_line = rootView.findViewById(R.id.view_top_line);

        //课件
        ll_course_textbook = rootView.findViewById(R.id.ll_course_textbook);
        iv_course_textbook = rootView.findViewById(R.id.iv_course_textbook);
        // Starts the courseware icon on a default image, which setMockCWareState replaces when the
        // live half is bound.
        iv_course_textbook.setImageResource(R.drawable.mock_v3_0_schedule_courseware);

    }


    /**
     * Views are taken from the helper argument, while mockType and context come from this
     * instance, so binding another helper's views still uses this helper's mode. downBeanMap and
     * type pass through to setLivingView for the courseware icon and the courseware click event.
     */
    public void setMockExamData(final MockExamHelper helper, final ClassMockExamsBean examBean, boolean isMockPaper, Map<Long, TextDownBean> downBeanMap, int type) {
        if (isMockPaper) {
            helper.view_top_line.setVisibility(View.GONE);
        } else {
            helper.view_top_line.setVisibility(View.VISIBLE);
        }
        //获取当前时间
        final long nowTime = TimeHelper.getCurrentTime();
        //设置模拟考试名字
        if (StringUtils.isNotEmpty(examBean.getName())) {
            helper.tv_exam_name.setText(examBean.getName());
        } else {
            // An empty or missing name falls back to this default label.
            helper.tv_exam_name.setText("模拟考试");
        }
        //同时满足以下条件才显示成绩：1.考试状态为3，2.报告状态是100，3.当前时间不早于考试结束时间
        if (examBean.getClassMockExamRecordBean() != null && examBean.getClassMockExamRecordBean().getExamState() == 3
                && examBean.getClassMockExamRecordBean().getReportState() == 100 && nowTime >= examBean.getExamEndTime()) {
            //显示成绩
            final ClassMockExamRecordBean recordBean = examBean.getClassMockExamRecordBean();
            // Example: a record with exam state 3, report state 100 and an end time already passed
            // shows the score block and hides the driving icon view. If any condition fails, the
            // else branch reverses both.
            helper.ll_score.setVisibility(View.VISIBLE);
            helper.view_middle_driving.setVisibility(View.GONE);
            //实例化一个格式器，取值时显示小数点后的一位数字
            DecimalFormat df = new DecimalFormat("#.0");
            // The pattern has no required integer digit, so a score below one such as 0.5 formats
            // as ".5", which still passes the tenths test below while the ones digit shows 0.
            String scoreText = df.format(recordBean.getScore());
            // 判断是否小数点后是否为 0
            int tenths = 0;
            // "#.0" always gives exactly one digit after the point, so a string without ".0" ends
            // in a nonzero tenths digit. Example: 85.5 gives "85.5" and tenths 5, while 85.0 gives
            // "85.0" and tenths stays 0.
            if (scoreText.contains(".") && !scoreText.contains(".0")) {
                tenths = Integer.parseInt(scoreText.substring(scoreText.length() - 1));
            }
            // The ones digit is shown in every branch below; only the hundreds and tens views
            // change visibility.
            helper.iv_one.setVisibility(View.VISIBLE);
            // The integer part comes from the score rounded to one decimal the same way as the
            // formatted string, so 85.5 gives 85 and 99.96 gives 100.
            int score = new BigDecimal(recordBean.getScore()).setScale(1, RoundingMode.HALF_EVEN).intValue();

            // Example: 105 gives hundreds 1, tens (105 - 100) / 10 = 0 and ones 5. A score of 1000
            // or more would give a hundreds value above 9, which setImageView has no case for, so
            // that image would stay as it was.
            if (score >= 100) {
                helper.iv_hundred.setVisibility(View.VISIBLE);
                helper.iv_ten.setVisibility(View.VISIBLE);
                //百位
                int hundreds = score / 100;
                //十位
                int tens = (score - (hundreds * 100)) / 10;
                //个位
                setImageView(helper.iv_hundred, hundreds);
                setImageView(helper.iv_ten, tens);
                setImageView(helper.iv_one, score % 10);

            } else if (score < 10) {
                // Below 10 only the ones digit shows; for example, 7 sets iv_one to the seven
                // image and hides both higher places.
                helper.iv_hundred.setVisibility(View.GONE);
                helper.iv_ten.setVisibility(View.GONE);
                setImageView(helper.iv_one, score);
            } else {
                // Two-digit case: 85 gives tens 8 and ones 5.
                helper.iv_hundred.setVisibility(View.GONE);
                helper.iv_ten.setVisibility(View.VISIBLE);
                setImageView(helper.iv_ten, score / 10);
                setImageView(helper.iv_one, score % 10);
            }

            // The point and tenths digit appear only for a nonzero tenths digit, so 85.0 renders
            // as 85 while 85.5 adds the point and a 5.
            if (tenths > 0) {
                helper.iv_spot.setVisibility(View.VISIBLE);
                helper.iv_decimal.setVisibility(View.VISIBLE);
                setImageView(helper.iv_decimal, tenths);
            } else {
                helper.iv_spot.setVisibility(View.GONE);
                helper.iv_decimal.setVisibility(View.GONE);
            }


        } else {
            //不显示成绩
            helper.ll_score.setVisibility(View.GONE);
            helper.view_middle_driving.setVisibility(View.VISIBLE);
        }
        // Reset to visible on every bind so that a divider hidden by an earlier bind does not stay
        // hidden. The branches below and setLivingView hide it again when either half of the row
        // is missing.
        helper.middle_line.setVisibility(View.VISIBLE);

        //模考
        if (examBean.getPaperId() != 0) {
            //模考初始化控件信息
            helper.rl_exam_layout.setVisibility(View.VISIBLE);
            // A paper id of 0 means there is no exam half, and the else branch hides it together
            // with the divider.
            setMockView(helper, examBean);
        } else {
            helper.rl_exam_layout.setVisibility(View.GONE);
            helper.middle_line.setVisibility(View.GONE);
        }
        //直播
        if (examBean.getAuthorityUserId() != 0) {
            // A nonzero authority user id turns on the live half, but setLivingView may still hide
            // it when the class date or times are incomplete.
            helper.rl_living_layout.setVisibility(View.VISIBLE);
            //直播初始化控件信息
            setLivingView(helper, examBean, downBeanMap, type);

        } else {
            helper.rl_living_layout.setVisibility(View.GONE);
            helper.middle_line.setVisibility(View.GONE);
        }
    }


    /**
     * 显示模考数据
     */
    private void setMockView(final MockExamHelper helper, final ClassMockExamsBean examBean) {
        // Read once at bind time, so the state label stays fixed until the row is bound again,
        // while the report click reads the clock afresh.
        final long nowTime = TimeHelper.getCurrentTime();
        //模拟考试
        helper.tv_exam.setText("模拟考试");
        //设置标题的颜色
        helper.tv_exam.setTextColor(0xff333333);
        //设置时间
        helper.tv_exam_time.setText(DateUtils.formatShortTime(examBean.getExamStartTime()) + "-  " + DateUtils.formatShortTime(examBean.getReportTime()));
        //考试已开始且有考试记录时,显示考试状态
        if (nowTime >= examBean.getExamStartTime() && examBean.getClassMockExamRecordBean() != null) {
            // The exam half shows one of four states: view report (report state 100), continue (2
            // or 4), start (any other report state), or waiting when the exam has not started or
            // there is no record.
            helper.ll_exam_state.setVisibility(View.VISIBLE);
            final ClassMockExamRecordBean bean = examBean.getClassMockExamRecordBean();
            if (bean.getReportState() == 100) {
                //如果报告状态为100则显示查看报告
                helper.tv_exam_state.setText("查看报告");
                helper.iv_exam_state.setImageResource(R.drawable.mock_ai_service_mock_see_report);
                // Each branch binds its own listener and the waiting branch binds null, so the
                // action always matches the state shown at bind time.
                ViewClickBinder.bindClick(helper.ll_exam_state, new DialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        //查看报告
                        isShare(examBean,mockType, new IsShareCallBack() {
                            @Override
                            public void goOn() {
                                // The current time is read at click time, so the report opens once
                                // reportTime has passed.
                                if (TimeHelper.getCurrentTime() >= examBean.getReportTime()) {
                                    // 模考类型有效且考试状态不为3时，提示试卷已禁用
                                    if (mockType >= 0 && bean.getExamState() != 3) {
                                        // The report path applies the disabled check to any mode
                                        // of 0 or more, while the start and continue paths below
                                        // check only modes 0 and 1. With the default -1, no
                                        // disabled check applies.
                                        ToastHelper.showToast("试卷已禁用");
                                        return;
                                    }
                                    // Passes the record's user paper id, report state, paper type
                                    // and paper id, along with the exam's report time and the
                                    // mode.
                                    MockPaperLauncher.openReport(bean.getUserPaperId(), bean.getReportState(), bean.getPaperType(), bean.getPaperId(), examBean.getReportTime(),mockType);
                                } else {
                                    //显示提示框
                                    ToastHelper.showMessage("本次考试报告于" + DateUtils.formatTime(examBean.getReportTime(), "yyyy-MM-dd HH:mm") + "后可以查看");
                                }
                            }
                        });
                    }
                });
            } else {
                helper.tv_exam.setText("模拟考试");
                helper.tv_exam.setTextColor(0xff333333);
                if (bean.getReportState() == 2 || bean.getReportState() == 4) {
                    //如果报告状态为2或4则显示继续考试
                    helper.tv_exam_state.setText("继续考试");
                    ViewClickBinder.bindClick(helper.ll_exam_state, new DialogBase.DialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            //继续考试
                            isShare(examBean, mockType, new IsShareCallBack() {
                                @Override
                                public void goOn() {
                                    //统计
                                    StatisticsHelper.trackEvent("全部试题");
                                    // Apart from the label, the continue and start listeners run
                                    // the same steps and pass the same record fields to openPaper,
                                    // including the record's report state.
                                    if ((mockType == 0
                                            || mockType == 1)
                                            && bean.getExamState() != 3) {
                                        ToastHelper.showToast("试卷已禁用");
                                        return;
                                    }
                                    // The user paper id is passed as a string, built by
                                    // concatenating it onto an empty string.
                                    MockPaperLauncher.openPaper("" + bean.getUserPaperId(), bean.getPaperId(), bean.getReportState(), bean.getPaperType(), examBean.getReportTime(),mockType);
                                }
                            });

                        }
                    });
                } else {
                    //否则显示立即考试
                    helper.tv_exam_state.setText("立即考试");
                    ViewClickBinder.bindClick(helper.ll_exam_state, new DialogBase.DialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            //立即考试
                            isShare(examBean,mockType, new IsShareCallBack() {
                                @Override
                                public void goOn() {
                                    //统计
                                    StatisticsHelper.trackEvent("全部试题");
                                    if ((mockType == 0
                                            || mockType == 1)
                                            && bean.getExamState() != 3) {
                                        ToastHelper.showToast("试卷已禁用");
                                        return;
                                    }
                                    MockPaperLauncher.openPaper("" + bean.getUserPaperId(), bean.getPaperId(), bean.getReportState(), bean.getPaperType(), examBean.getReportTime(),mockType);
                                }
                            });

                        }
                    });
                }
                // Both non-report states use the go icon, which is set after the listener is
                // bound.
                helper.iv_exam_state.setImageResource(R.drawable.mock_ai_service_mock_go);
            }
        } else {
            //显示等待考试
            helper.ll_exam_state.setVisibility(View.VISIBLE);
            helper.tv_exam_state.setText("等待考试");
            helper.iv_exam_state.setImageResource(R.drawable.mock_ai_service_mock_wait);
            ViewClickBinder.bindClick(helper.ll_exam_state, null);
        }
    }

    /**
     * 显示直播数据
     */
    private void setLivingView(final MockExamHelper helper, final ClassMockExamsBean examBean, Map<Long, TextDownBean> downBeanMap, final int type) {
        // The live half needs a positive class date, a positive live type and both class time
        // strings. If any is missing, the live layout, its state view and the divider are all
        // hidden, overriding what setMockExamData set.
        if (examBean.getClassDate() <= 0
                || examBean.getType() <= 0
                || !StringUtils.isNotEmpty(examBean.getClassStartTime())
                || !StringUtils.isNotEmpty(examBean.getClassEndTime())) {
            helper.ll_living_state.setVisibility(View.GONE);
            helper.middle_line.setVisibility(View.GONE);
            helper.rl_living_layout.setVisibility(View.GONE);
        } else {
            // Visibility is set again here because a previous bind of this row may have hidden
            // these views in the branch above.
            helper.rl_living_layout.setVisibility(View.VISIBLE);
            helper.ll_living_state.setVisibility(View.VISIBLE);
            //0未开始  1正在直播  2回放
            if (examBean.getStates() == 0) {
                // State 0 shows the not-started image and binds null in place of a listener, so it
                // offers no live action.
                helper.tv_living.setText("直播讲解");
                helper.tv_living.setTextColor(0xff333333);
                helper.tv_living_state.setText("未开始");
                FrescoImageUtils.loadImage(helper.iv_living_state, Integer.valueOf(R.drawable.mock_ai_service_living_not_begun));
                ViewClickBinder.bindClick(helper.ll_living_state, null);
            } else if (examBean.getStates() == 1) {
                helper.tv_living.setText("直播讲解");
                helper.tv_living.setTextColor(0xff333333);
                helper.tv_living_state.setText("直播");
                FrescoImageUtils.loadImage(helper.iv_living_state, R.drawable.mock_ai_service_living);
                ViewClickBinder.bindClick(helper.ll_living_state, new DialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进去直播
                        isShare(examBean, mockType, new IsShareCallBack() {
                            @Override
                            public void goOn() {
                                // Type 1 needs a non-empty ccRoomId and type 2 a non-empty
                                // genseeId before the live room opens. Any other type, or a
                                // missing id, shows a failure message instead.
                                if (examBean.getType() == 1 && StringUtils.isNotEmpty(examBean.getCcRoomId())) {
                                    toLiving(examBean);
                                } else if (examBean.getType() == 2 && StringUtils.isNotEmpty(examBean.getGenseeId())) {
                                    toLiving(examBean);
                                } else {
                                    ToastHelper.showMessage("打开直播失败！");
                                }
                            }
                        });
                    }
                });
            } else if (examBean.getStates() == 2) {
                helper.tv_living.setText("直播讲解");
                helper.tv_living.setTextColor(0xff333333);
                helper.tv_living_state.setText("回放");
                FrescoImageUtils.loadImage(helper.iv_living_state, Integer.valueOf(R.drawable.mock_ai_service_living_record));
                ViewClickBinder.bindClick(helper.ll_living_state, new DialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入回放
                        isShare(examBean, mockType, new IsShareCallBack() {
                            @Override
                            public void goOn() {
                                // The replay path opens without checking the room ids; toRecord
                                // chooses the fields by type itself.
                                toRecord(examBean);
                            }
                        });
                    }
                });
            }
        }
        // The time text is set even when the branch above hid the live half. Each end combines the
        // class date with one class time string before formatting.
        helper.tv_living_time.setText(DateUtils.formatShortTime(DateUtils.combineDateTime(examBean.getClassDate(), examBean.getClassStartTime()))
                + "-  " + DateUtils.formatShortTime(DateUtils.combineDateTime(
                        examBean.getClassDate(), examBean.getClassEndTime())));
        // The courseware state is refreshed on every bind of the live half, including when that
        // half was just hidden.
        setMockCWareState(helper, examBean, downBeanMap);
        ViewClickBinder.bindClickListener(helper.ll_course_textbook, new DialogBase.DialogClickListener() {
            @Override
            public void onClick(View v) {
                //课件点击
                isShare(examBean,mockType,new IsShareCallBack() {
                    @Override
                    public void goOn() {
                        // The click only posts a sticky event carrying the exam bean and the type
                        // passed into setMockExamData.
                        EventBusUtils.postStickyEvent(new ClickCourseWareEvent(examBean, type));
                    }
                });
            }
        });
    }


    /**
     * Maps a single digit from 0 to 9 to its image. Any other value matches no case and leaves the
     * view's current image in place.
     */
    private void setImageView(ImageView imageView, int value) {
        switch (value) {
            case 0:
                imageView.setImageResource(R.drawable.mock_v3_0_mockexam_zero);
                break;
            case 1:
                imageView.setImageResource(R.drawable.mock_v3_0_mockexam_one);
                break;
            case 2:
                imageView.setImageResource(R.drawable.mock_v3_0_mockexam_two);
                break;
            case 3:
                imageView.setImageResource(R.drawable.mock_v3_0_mockexam_three);
                break;
            case 4:
                imageView.setImageResource(R.drawable.mock_v3_0_mockexam_four);
                break;
            case 5:
                imageView.setImageResource(R.drawable.mock_v3_0_mockexam_five);
                break;
            case 6:
                imageView.setImageResource(R.drawable.mock_v3_0_mockexam_six);
                break;
            case 7:
                imageView.setImageResource(R.drawable.mock_v3_0_mockexam_seveb);
                break;
            case 8:
                imageView.setImageResource(R.drawable.mock_v3_0_mockexam_eight);
                break;
            case 9:
                imageView.setImageResource(R.drawable.mock_v3_0_mockexam_nine);
                break;
        }
    }


    /**
     * Builds the replay bean and hands it to the course service. A null exam bean returns without
     * doing anything.
     */
    private void toRecord(ClassMockExamsBean beanRecord) {
        if (beanRecord == null) {
            return;
        }
        APPLivingVodBean bean = new APPLivingVodBean();
        bean.isLogin = UserInfoFacade.isLogin();
        // Replay is keyed by the exam id, which serves as both course id and id, with no class id.
        bean.classID = -1;
        // Further setAction calls below add flags depending on the live type and on the user's VIP
        // state for the sku.
        bean.setAction(
                262144,
                1024,
                1048576,
                32768
        );
        bean.startTime = beanRecord.getClassStartTime();//开始时间
        bean.endTime = beanRecord.getClassEndTime();//结束时间
        bean.courseId = beanRecord.getId();//课程id
        bean.id = beanRecord.getId();//课程id
        // Type 1 uses the ccRoomId as the play url, plus the video id as the record id and the
        // play password. Every other type uses the video id as the play url and the genseeId for
        // chat.
        if (1 == beanRecord.getType()) {
            bean.setAction(64);//CC直播
            bean.vodPlayUrl = beanRecord.getCcRoomId();
            bean.vodccRecordId = beanRecord.getVideoId();
            bean.play_pass = beanRecord.getPlayPass();
        } else {
            bean.setAction(32);//展视直播
            bean.vodPlayUrl = beanRecord.getVideoId();
            bean.vodPostChatID = beanRecord.getGenseeId();
        }
        bean.className = beanRecord.getName();//课程直播的title
        bean.title = beanRecord.getName();//课程名称
        // The sku id is read as a long, narrowed to int, and used both for the bean and for the
        // VIP lookup.
        int skuId = (int) SettingsFacade.getSettingLong(context);
        // User fields are filled only for a logged-in user, so a guest still gets a replay bean
        // without them. The username falls back to the mobile number when the nickname is empty.
        if (bean.isLogin) {
            bean.picUrl = UserInfoFacade.getAvatarUrl();//用户头像
            bean.username = StringUtils.isNotEmpty(UserInfoFacade.getNickName()) ? UserInfoFacade.getNickName() : UserInfoFacade.getMobile();
            bean.userID = (int) UserInfoFacade.getUserId();//用户名Id
            bean.studentId = (int) UserInfoFacade.getStudentId();//用户userId
            bean.userPassWord = UserInfoFacade.getPassword();
            bean.skuName = SettingsFacade.getSettingString(context);//产品名
            bean.skuID = skuId;//项目skuId
            if (bean.isLogin) {
                if (UserInfoFacade.isSkuVip2(skuId)) {
                    bean.setAction(512);
                } else {
                    bean.setAction(2048);
                }
            }
        }


        bean.liveRoomSignature = beanRecord.getLiveRoomSignature();//新版聊天室id
        bean.teacherName = beanRecord.getTeacherName();//老师的名称
        // The replay opens through the course service, whereas toLiving opens the live room
        // through LivingLauncher.
        MockManager.getInstance().getCourseService().toRecord(bean);
    }

    /**
     * Builds the live bean keyed by the class id with no course id. Callers reach it only after
     * setLivingView has checked the room id for the bean's type.
     */
    private void toLiving(ClassMockExamsBean beanLive) {

        APPLivingVodBean bean = new APPLivingVodBean();
        //是否已登陆
        bean.isLogin = UserInfoFacade.isLogin();
        bean.startTime = beanLive.getClassStartTime();//开始时间
        bean.endTime = beanLive.getClassEndTime();//结束时间
        bean.setAction(1024, 524288, 262144, 32768);
        bean.setAction(8192);
        bean.classID = beanLive.getClassId();//班级id
        bean.courseId = -1;//课程id
        // Type 1 uses the ccRoomId and play password for the live room, and every other type uses
        // the genseeId.
        if (1 == beanLive.getType()) {
            bean.setAction(64);//CC直播
            bean.liveId = beanLive.getCcRoomId();//CC直播账号
            bean.play_pass = beanLive.getPlayPass();
        } else {
            bean.setAction(32);//展视直播
            bean.liveId = beanLive.getGenseeId();//展视直播账号
        }
        bean.id = beanLive.getId();
        bean.id = beanLive.getId();
        int skuId = (int) SettingsFacade.getSettingLong(context);
        // The talk type is forced to 1 when the course service reports a class for the current
        // sku; otherwise it comes from the exam bean.
        if (MockManager.getInstance().getCourseService().hasClassBySku(skuId)) {
            bean.talkType = 1;
        } else {
            bean.talkType = beanLive.getTalkType();
        }
        bean.className = beanLive.getName();
        bean.title = beanLive.getName();
        // Everything from here on, including the start call and the tracking event, runs only for
        // a logged-in user. For a guest, the method builds the bean and returns without opening
        // the live room.
        if (bean.isLogin) {
            //登陆了返回用户id，手机号，密码
            if (UserInfoFacade.isLogin()) {
                bean.picUrl = UserInfoFacade.getAvatarUrl();//用户头像
                bean.username = (StringUtils.isNotEmpty(UserInfoFacade.getNickName()) ? UserInfoFacade.getNickName() : UserInfoFacade.getMobile());
                bean.userID = (int) UserInfoFacade.getUserId();//用户名Id
                bean.studentId = (int) UserInfoFacade.getStudentId();//用户userId
                bean.userPassWord = UserInfoFacade.getPassword();
            }
            bean.skuName = SettingsFacade.getSettingString(context);//产品名
            //项目id
            bean.skuID = skuId;
            if (bean.isLogin) {
                if (UserInfoFacade.isSkuVip2(skuId)) {
                    //是否为App的VIP
                    bean.setAction(512);
                }
            }

            // The teacher id is the authority user id as a string, the same id setMockExamData
            // tests to show the live half.
            bean.teacherId = beanLive.getAuthorityUserId() + "";
            //老师姓名
            bean.teacherName = beanLive.getTeacherName();
            bean.liveRoomSignature = beanLive.getLiveRoomSignature();
            // The precise start and end are the class date as yyyy-MM-dd, then a space, then the
            // raw time string from the bean.
            String date = DateUtils.formatDate(beanLive.getClassDate(), "yyyy-MM-dd");
            bean.accruteStartTime = date + " " + beanLive.getClassStartTime();
            bean.accruteendTime = date + " " + beanLive.getClassEndTime();
             LivingLauncher.startLiving(bean);
            StatisticsHelper.trackEventValue("模考大赛", "1");
        }
    }


    /**
     * Shows the courseware entry only for a pptUrl ending in .pdf, and picks its icon from the
     * download map keyed by exam id. No map or no entry gives the not-downloaded icon, a download
     * state of 1 gives the downloaded icon, and any other state gives the downloading image
     * through Fresco.
     */
    public void setMockCWareState(MockExamHelper helper, ClassMockExamsBean bean, Map<Long, TextDownBean> downBeanMap) {
        if (StringUtils.isNotEmpty(bean.getPptUrl()) && bean.getPptUrl().endsWith(".pdf")) {
            helper.ll_course_textbook.setVisibility(View.VISIBLE);
            if (downBeanMap != null && downBeanMap.get(new Long(bean.getId())) != null) {
                if (downBeanMap.get(new Long(bean.getId())).getDownState() == 1) {
                    helper.iv_course_textbook.setImageResource(R.drawable.mock_ai_service_courseware_downloaded);
                } else {
                    FrescoImageUtils.loadImage(helper.iv_course_textbook, R.drawable.mock_ai_service_courseware_downloading);
                }
            } else {
                helper.iv_course_textbook.setImageResource(R.drawable.mock_ai_service_courseware_undownload);
            }
        } else {
            helper.ll_course_textbook.setVisibility(View.GONE);
        }
    }

    /**
     * Gate in front of every click action. Mode -1 continues at once; otherwise the share state
     * for the open mock exam id is fetched, and the action runs only from onSuccess when the state
     * is 1.
     */
    private void isShare(final ClassMockExamsBean examBean, int mockType, final IsShareCallBack callBack) {
        if (mockType == -1) {
            callBack.goOn();
            return;
        }
        new MockExamApi().getShareState(examBean.getOpenMockExamId(), new MVPModelCallbacks<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                if (integer == 1) {
                    callBack.goOn();
                } else {
                    // For any other share state, the action is not run; the dialog gets a copy of
                    // the exam's id, name, exam and report times and class date and times.
                    OpenMockExamBean openMockExamBean = new OpenMockExamBean();
                    openMockExamBean.setOpenMockExamId(examBean.getOpenMockExamId());
                    openMockExamBean.setName(examBean.getName());
                    openMockExamBean.setExamStartTime(examBean.getExamStartTime());
                    openMockExamBean.setReportTime(examBean.getReportTime());
                    openMockExamBean.setClassDate(examBean.getClassDate());
                    openMockExamBean.setClassStartTime(examBean.getClassStartTime());
                    openMockExamBean.setClassEndTime(examBean.getClassEndTime());
                    // The dialog receives the mode plus 2, so mode 0 passes 2 and mode 1 passes 3,
                    // and it is shown with an empty tag.
                    MockShareDialog.newInstance().setData(context, openMockExamBean, mockType + 2).show(context.getSupportFragmentManager(), "");
                }
            }

            // On an exception or error, the callback is not run and nothing is shown, so the click
            // has no visible effect.
            @Override
            public void onException(BaseModel baseModel) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
