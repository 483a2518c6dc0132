/*
 * Binds a list of open classes into recycled rows and turns each row's status into a button
 * action. Each row shows a cover, a title, a time and a subscriber count. Status 0 opens the live
 * room. Status 2 opens playback when a record room id exists and shows a toast otherwise. Any
 * other status asks for calendar permission and then toggles an appointment, which changes the
 * button image and adds or removes a reminder through LiveAppointmentScheduler. Tapping the whole
 * row repeats the live or playback navigation for statuses 0 and 2.
 */
package com.evdanix.cet.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.R;
import com.evdanix.cet.SuccessCallback;
import com.evdanix.cet.calendar.CalendarPermissionHelper;
import com.evdanix.cet.entity.VedioListLiveIdFilter;
import com.evdanix.cet.notification.LiveAppointmentScheduler;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DateTimeUtils;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.library.duia_utils.ToastUtils;
import com.evdanix.openlive.bean.OpenLive;
import com.evdanix.openlive.c.LiveAppointment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class OpenLiveAdapter2 extends BaseAdapter {

    /**
     * Held by reference, not copied; the caller's list is what getCount and getView read.
     */
    private List<OpenLive> liveList;
    private Context context;
    private FragmentActivity activity;
    SharedPreferences preferences;

    public OpenLiveAdapter2(FragmentActivity activity, List<OpenLive> liveList) {
        // The application context is used for inflating and toasts, while the activity is kept for
        // navigation, analytics and the permission request.
        context = activity.getApplicationContext();
        this.activity = activity;
        this.liveList = liveList;

    }

    @Override
    public int getCount() {
        if (liveList == null) return 0;
        return liveList.size();
    }

    @Override
    public Object getItem(int i) {
        return liveList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OpenLiveViewHolder holder = null;
        // Inflates the row and looks up its views only for a fresh row; a recycled row gets its
        // holder back from the view tag.
        if (view == null) {
            holder = new OpenLiveViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.jinhua_item, null);
            holder.coverImage = (SimpleDraweeView) view.findViewById(R.id.today_item_photo);
            holder.titleText = (TextView) view.findViewById(R.id.kauji_item_title);
            holder.startTimeText = (TextView) view.findViewById(R.id.kauiji_item_starttime);
            holder.endTimeText = (TextView) view.findViewById(R.id.kauiji_item_endtime);
            holder.subscribeText = (TextView) view.findViewById(R.id.kuaiji_item_person);
            holder.dividerLine = (TextView) view.findViewById(R.id.henggang);
            holder.statusButton = (Button) view.findViewById(R.id.kuaiji_item_zhuangtai);
            view.setTag(holder);
        } else {
            holder = (OpenLiveViewHolder) view.getTag();
        }

        final OpenLive live = liveList.get(i);
        // The cover is set only when a URL exists, with moren passed as the resource.
        if (!CommonUtils2.isNullOrEmpty(live.getLivePicUrl())) {
            DraweeUtils.setImageOrResource(holder.coverImage, DraweeUtils.parseUri(live.getLivePicUrl()), R.drawable.moren);
        }

        //直播间的文字
        if (!CommonUtils2.isNullOrEmpty(live.getTitle())) {
            holder.titleText.setText(live.getTitle());
        }

        // Compares the month-and-day strings of now and of the start date. A class starting today
        // shows its start and end times joined by the divider, while any other day shows only its
        // formatted start date.
        if (DateTimeUtils.formatMonthDay(System.currentTimeMillis()).equals(DateTimeUtils.formatMonthDay(live.getStartDate()))) {
            holder.startTimeText.setVisibility(View.VISIBLE);
            holder.endTimeText.setVisibility(View.VISIBLE);
            holder.dividerLine.setVisibility(View.VISIBLE);

            if (!CommonUtils2.isNullOrEmpty(live.getStartTime())) {
                holder.startTimeText.setText(live.getStartTime());
            }
            if (!CommonUtils2.isNullOrEmpty(live.getEndTime())) {
                holder.endTimeText.setText(live.getEndTime());
            }

        } else {
            holder.startTimeText.setVisibility(View.VISIBLE);
            holder.endTimeText.setVisibility(View.GONE);
            holder.dividerLine.setVisibility(View.GONE);
            holder.startTimeText.setText(DateTimeUtils.formatMonthDay(live.getStartDate()));
        }
        // The subscriber count is written as the number followed by 人.
        holder.subscribeText.setText(live.getSubscribeNum() + "人");

        preferences = context.getSharedPreferences("" + live.getId(), Context.MODE_PRIVATE);
        preferences.edit();
        // states is final so the button and row listeners below can read it.
        final int states = live.getStates();

        //按直播状态设置按钮
        if (states == 0) {
            // For status 0 the button uses the zhibozhong image and opens the live room, passing
            // empty strings for the last two arguments.
            holder.statusButton.setBackgroundResource(R.drawable.zhibozhong);
            holder.statusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each button and row click reports an analytics event keyed by jinhuagkk_
                    // plus the class id.
                    MobclickAgent.onEvent(activity, "jinhuagkk_" + live.getId());
                    // filterLiveId supplies the liveId argument; the numeric class id is passed
                    // alongside it.
                    final String liveId = VedioListLiveIdFilter.filterLiveId(live);
                    AppNavigator.openLiveRoom(activity, live.getStartTime(), live.getEndTime(), liveId, live.getId(),
                            live.getTitle(), live.getOperatorCompany(), live.getTeacherName(), "", "");
                }
            });
            //得设置回放
        } else if (states == 2) {
            // For status 2 the ended image is set first and is replaced by the playback image only
            // when the record room id is non-null and non-empty; the same test runs again when the
            // button is clicked.
            holder.statusButton.setBackgroundResource(R.drawable.yijieshu);
            holder.subscribeText.setText(live.getSubscribeNum() + "人");
            if (!"".equals(live.getRecordRoomId()) && live.getRecordRoomId() != null) {
                holder.statusButton.setBackgroundResource(R.drawable.kanhuifang);//"直播回放"
            }
            holder.statusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(activity, "jinhuagkk_" + live.getId());
                    if (!"".equals(live.getRecordRoomId()) && live.getRecordRoomId() != null) {
                        final String liveId = VedioListLiveIdFilter.filterLiveId(live);
                        AppNavigator.openPlaybackRoom(activity, live.getRecordRoomId(), live.getTitle(), liveId, live.getId(),
                                live.getOperatorCompany(), live.getStartTime(), live.getEndTime(), live.getCcPlaybackId(), live.getTeacherName(),"", "");
                    } else {
                        // The button and the row click show the same message when no recording
                        // exists.
                        ToastUtil.showToast(context,"公开课已结束",0);
                    }
                }
            });
            //得设置预约
        } else {
            // holder is reassigned above, so a final copy is needed for the anonymous listeners to
            // reach it.
            final OpenLiveViewHolder holderRef = holder;
            // Set on each bind, since a recycled row keeps the image of its last class.
            holder.statusButton.setBackgroundResource(live.isSubscribe() ? R.drawable.cet_yiyuyue : R.drawable.yijieshu);
            // Every other status is treated as bookable: a tap first requests calendar permission,
            // and nothing else happens until that request reports success.
            holder.statusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final LiveAppointmentScheduler scheduler = new LiveAppointmentScheduler();
                    new CalendarPermissionHelper().requestCalendarPermission(activity, new SuccessCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            // The class fields are copied into finals once permission is granted,
                            // so the scheduler receives the values read at that moment.
                            final long startDate = live.getStartDate();
                            final String startTime = live.getStartTime();
                            final String endTime = live.getEndTime();
                            final String liveId = VedioListLiveIdFilter.filterLiveId(live);
                            final int id = live.getId();
                            final String title = live.getTitle();
                            final int operatorCompany = live.getOperatorCompany();
                            final String teacherName = live.getTeacherName();
                            final String authorityUserId = live.getAuthorityUserId();
                            final String paperId = live.getPaperId();

                            LiveAppointment.subscribe(live, new LiveAppointment.AppointmentListener() {
                                @Override
                                public void onAppointmentChanged(int state) {
                                    // State 2 calls cancelLiveAppointment and sets the yijieshu
                                    // image, and state 3 calls scheduleLiveAppointment and sets
                                    // cet_yiyuyue, each after its toast; any other state leaves
                                    // the row unchanged.
                                    if (state == 2) {
                                        ToastUtil.showToast(context, context.getString(R.string.ssx_zhibo_yuyue_quxiao));
                                        scheduler.cancelLiveAppointment(context, startDate, startTime, endTime, liveId, id, title, operatorCompany, teacherName, authorityUserId, paperId);
                                        holderRef.statusButton.setBackgroundResource(R.drawable.yijieshu);
                                    } else {
                                        if (state == 3) {
                                            ToastUtil.showToast(context, context.getString(R.string.ssx_zhibo_yuyue_succsess));
                                            scheduler.scheduleLiveAppointment(context, startDate, startTime, endTime, liveId, id, title, operatorCompany, teacherName, authorityUserId, paperId);
                                            holderRef.statusButton.setBackgroundResource(R.drawable.cet_yiyuyue);
                                        }
                                    }
                                }

                                @Override
                                public void onFinish() {

                                }
                            });
                            // Right after subscribe is called, the count stored on the class is
                            // raised by 7 and the list is redrawn. The row text is also set
                            // directly, so for example 120 becomes 127人.
                            live.setSubscribeNum(live.getSubscribeNum() + 7);
                            OpenLiveAdapter2.this.notifyDataSetChanged();
                            holderRef.subscribeText.setText(live.getSubscribeNum() + "人");
                        }
                    });
                }
            });
        }

        // The row click logs the same event as the button, then navigates only for statuses 0 and
        // 2. Unlike the button, both calls pass the authority user id and the paper id.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MobclickAgent.onEvent(activity, "jinhuagkk_" + live.getId());
                if (states == 0) {
                    final String liveId = VedioListLiveIdFilter.filterLiveId(live);
                    AppNavigator.openLiveRoom(activity, live.getStartTime(), live.getEndTime(), liveId, live.getId(),
                            live.getTitle(), live.getOperatorCompany(), live.getTeacherName(), live.getAuthorityUserId(), live.getPaperId());
                } else if (states == 2) {//已结束
                    if (!"".equals(live.getRecordRoomId()) && live.getRecordRoomId() != null) {
                        final String liveId = VedioListLiveIdFilter.filterLiveId(live);
                        AppNavigator.openPlaybackRoom(activity, live.getRecordRoomId(), live.getTitle(), liveId, live.getId(),
                                live.getOperatorCompany(), live.getStartTime(), live.getEndTime(), live.getCcPlaybackId(), live.getTeacherName(),  live.getAuthorityUserId(),live.getPaperId());
                    } else {
                        ToastUtils.show(context,"公开课已结束");
                    }
                }

            }
        });
        return view;
    }


    /**
     * Caches the row's views; it is stored as the row's tag so recycled rows skip findViewById.
     */
    public class OpenLiveViewHolder {

        public SimpleDraweeView coverImage;
        public TextView titleText;
        public TextView startTimeText;
        public TextView endTimeText;
        public TextView subscribeText;
        Button statusButton;
        TextView dividerLine;

    }
}
