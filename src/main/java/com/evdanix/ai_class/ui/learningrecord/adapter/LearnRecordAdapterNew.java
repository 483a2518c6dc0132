/*
 * Lists one kind of learning record in a RecyclerView, grouped under day headers. The constructor
 * picks the list by type code. onBindViewHolder fills the row text and tap handler as
 * LearnRecordAdapter does, then builds a day string for the row and for its previous and next rows
 * from that type's timestamp. Comparing these strings decides whether the row shows its date
 * header and which of topView and bottomView appear. Rows of the same day must be adjacent in the
 * list, or the header repeats.
 */
package com.evdanix.ai_class.ui.learningrecord.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.BbsRecordBean;
import com.evdanix.ai_class.entity.TikuRecordBeanV3;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.ui.learningrecord.event.LearnRecordEvent;
import com.evdanix.tool_core.base.DialogBase;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ViewClickBinder;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.StringUtils;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.entity.UploadBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class LearnRecordAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only the list matching recordType is assigned and the rest stay null; each bind branch reads
     * its own list and that list's neighbours.
     */
    private List<UploadBean> uploadRecords;
    private List<VideoRecordingBean> videoRecords;
    private List<TikuRecordBeanV3> tikuRecords;
    private List<BbsRecordBean> bbsRecords;
    private int recordType = -1;

    /**
     * records must be the list for recordType: 0 VideoRecordingBean, 1 UploadBean, 2 TikuRecordBeanV3, 3
     * BbsRecordBean. The casts are unchecked, so a wrong element type fails with
     * ClassCastException only when a row is bound. Any other recordType leaves every list null,
     * and getItemCount returns 0.
     */
    public LearnRecordAdapterNew(Object records,int recordType){
        this.recordType=recordType;
        if(recordType==0){
            videoRecords = (List<VideoRecordingBean>) records;
        }else if(recordType==1){
            uploadRecords = (List<UploadBean>) records;
        }else if(recordType==2){
            tikuRecords = (List<TikuRecordBeanV3>) records;
        }else if(recordType==3){
            bbsRecords = (List<BbsRecordBean>) records;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder;
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ai_item_learning_record_new, parent, false);
        itemHolder = new LearnRecordAdapterNew.LearnRecordNewViewHolder(itemView);

        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only creates LearnRecordNewViewHolder.
        LearnRecordNewViewHolder viewHolder = (LearnRecordNewViewHolder) holder;
        // These hold the day strings of the previous, next and current rows. The previous and next
        // strings stay empty at the list's ends, so the first row's day does not match and its
        // header normally shows.
        String upDateTime = "";
        String downDateTime = "";
        String nowDateTime = "";
        if(recordType==0){
            viewHolder.leftImage.setImageResource(R.drawable.ai_v3_0_learning_record_course);
            VideoRecordingBean bean = videoRecords.get(position);
            // Progress goes straight to formatDuration. The top line is the title and class
            // number, and the middle line is the chapter and course names.
            viewHolder.bottomText.setText("观看至"+ DateUtils.formatDuration(bean.getProgress()));
            viewHolder.topText.setText(bean.getTitle()+"-"+bean.getClassNo());
            viewHolder.middleText.setText(bean.getChapterName()+" - "+bean.getCourseName());
            // The listener is rebound on each bind so it captures this position's bean; the tap
            // posts it as a sticky event with code 0.
            ViewClickBinder.bindClick(viewHolder.contentLayout, new DialogBase.DialogClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventBusUtils.postStickyEvent(new LearnRecordEvent(bean,0));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // The row shows the time of day from updateTime. The day string from the same value is
            // later compared with the neighbouring rows.
            viewHolder.timeText.setText(DateUtils.formatTime(bean.getUpdateTime()));
            nowDateTime = DateUtils.formatDate(bean.getUpdateTime());
            // The bounds checks keep position-1 and position+1 inside the list, so the first and
            // last rows leave their missing neighbour empty.
            if(position>0){
                upDateTime = DateUtils.formatDate(videoRecords.get(position-1).getUpdateTime());
            }
            if(position<videoRecords.size()-1){
                downDateTime = DateUtils.formatDate(videoRecords.get(position+1).getUpdateTime());
            }
        }else if(recordType==1){
            viewHolder.leftImage.setImageResource(R.drawable.ai_v3_0_learning_record_video);
            UploadBean bean = uploadRecords.get(position);
            viewHolder.topText.setText(bean.getTitle());
            viewHolder.middleText.setText(bean.getChapterName()+"-"+bean.getLectureName());
            // The helper's position for this progress and length is integer-divided by 1000 before
            // formatting, so 125999 becomes 125.
            int lastVideoTime = VideoTransferHelper.getInstance().getVideposition(bean.getProgress(), bean.getVideoLength());
            int time = lastVideoTime/1000;
            viewHolder.bottomText.setText("观看至"+DateUtils.formatDuration(time));
            ViewClickBinder.bindClick(viewHolder.contentLayout, new DialogBase.DialogClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventBusUtils.postStickyEvent(new LearnRecordEvent(bean,1));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // Upload records group by updateTime in the same way as course videos.
            viewHolder.timeText.setText(DateUtils.formatTime(bean.getUpdateTime()));
            nowDateTime = DateUtils.formatDate(bean.getUpdateTime());
            if(position>0){
                upDateTime = DateUtils.formatDate(uploadRecords.get(position-1).getUpdateTime());
            }
            if(position<uploadRecords.size()-1){
                downDateTime = DateUtils.formatDate(uploadRecords.get(position+1).getUpdateTime());
            }
        }else if(recordType==2){
            viewHolder.leftImage.setImageResource(R.drawable.ai_v3_0_learning_record_bank);
            TikuRecordBeanV3 tiku = tikuRecords.get(position);
            // The top line is the type label, which is empty for an unlisted type.
            viewHolder.topText.setText(getPaperTypeLabel(tiku.getPaperType()));
            // The middle line prefers a non-empty course name for types 1 and 18 and a non-empty
            // mock name for type 9; otherwise it shows the paper name.
            if((tiku.getPaperType() == 1||tiku.getPaperType() == 18)&&StringUtils.isNotEmpty(tiku.getCoureName())) {
                viewHolder.middleText.setText(tiku.getCoureName());
            }else if(tiku.getPaperType() == 9&&StringUtils.isNotEmpty(tiku.getMockName())) {
                viewHolder.middleText.setText(tiku.getMockName());
            }else {
                viewHolder.middleText.setText(tiku.getPaperName());
            }
            viewHolder.bottomText.setText(getTikuStatus(tiku));
            ViewClickBinder.bindClick(viewHolder.contentLayout, new DialogBase.DialogClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventBusUtils.postStickyEvent(new LearnRecordEvent(tiku,2));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // Question-bank records hold their time as text in the pattern "yyyy-MM-dd HH:mm:ss".
            // This row and each neighbour are parsed to a long and then formatted like the other
            // types.
            String dateTime = tiku.getDoTitleTime();
            long c = DateUtils.parseTime(dateTime, "yyyy-MM-dd HH:mm:ss");
            viewHolder.timeText.setText(DateUtils.formatTime(c));
            nowDateTime = DateUtils.formatDate(c);
            if(position>0){
                TikuRecordBeanV3 upTiku = tikuRecords.get(position-1);
                String tupDateTime = upTiku.getDoTitleTime();
                long upc = DateUtils.parseTime(tupDateTime, "yyyy-MM-dd HH:mm:ss");
                upDateTime = DateUtils.formatDate(upc);
            }
            if(position<tikuRecords.size()-1){
                TikuRecordBeanV3 downTiku = tikuRecords.get(position+1);
                String tdownDateTime = downTiku.getDoTitleTime();
                long downc = DateUtils.parseTime(tdownDateTime, "yyyy-MM-dd HH:mm:ss");
                downDateTime = DateUtils.formatDate(downc);
            }

        }else if(recordType==3){
            viewHolder.leftImage.setImageResource(R.drawable.ai_v3_0_learning_record_question);
            BbsRecordBean bean = bbsRecords.get(position);
            // The bottom line is the view count followed by "people viewed".
            viewHolder.bottomText.setText(bean.getViewNum()+"人观看");
            // Type 0 is labelled as a post, and every other value as Q&A.
            if(bean.getType()==0){
                viewHolder.topText.setText("帖子");
            }else{
                viewHolder.topText.setText("问答");
            }
            String titile="";
            // The title is cut at the first "<img", so "How to solve<img src=...>" shows as "How
            // to solve", and a title that starts with the tag shows as empty.
            if(StringUtils.isNotEmpty(bean.getTitle())&&bean.getTitle().contains("<img")){
                int i = bean.getTitle().indexOf("<img");
                titile = bean.getTitle().substring(0,i);
            }else{
                titile=bean.getTitle();
            }
            viewHolder.middleText.setText(titile);
            ViewClickBinder.bindClick(viewHolder.contentLayout, new DialogBase.DialogClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventBusUtils.postStickyEvent(new LearnRecordEvent(bean,3));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // Forum records group by creation time rather than by an update time.
            viewHolder.timeText.setText(DateUtils.formatTime(bean.getCreate_time()));
            nowDateTime = DateUtils.formatDate(bean.getCreate_time());
            if(position>0){
                upDateTime = DateUtils.formatDate(bbsRecords.get(position-1).getCreate_time());
            }
            if(position<bbsRecords.size()-1){
                downDateTime = DateUtils.formatDate(bbsRecords.get(position+1).getCreate_time());
            }
        }

        // 与上一条同一天时不再显示日期头
        if(nowDateTime.equals(upDateTime)){
            viewHolder.dateLayout.setVisibility(View.GONE);
            viewHolder.topView.setVisibility(View.VISIBLE);
        }else{
            // A new day shows the header with this row's day and hides topView. For days A, A, B,
            // rows 0 and 2 show headers A and B, and row 1 shows topView instead.
            viewHolder.dateLayout.setVisibility(View.VISIBLE);
            viewHolder.dateText.setText(nowDateTime);
            viewHolder.topView.setVisibility(View.GONE);
        }

        // bottomView shows only when the next row falls on the same day, so for A, A, B only row 0
        // has it. Both states are set explicitly because holders are recycled.
        if(nowDateTime.equals(downDateTime)){
            viewHolder.bottomView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.bottomView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Counts the same list that bind reads, so bind's position+1 lookup is only made when
        // position is below size-1.
        int size=0;
        if(recordType==0){
            size= videoRecords.size();
        }else if(recordType==1){
            size=uploadRecords.size();
        }else if(recordType==2){
            size=tikuRecords.size();
        }else if(recordType==3){
            size=bbsRecords.size();
        }
        return size;
    }

    /**
     * Practice types show the accuracy once doStatus is 100. Exam types 3, 5 and 9 show the score,
     * but type 9 shows "view result" until the current time reaches its report time. Unfinished
     * papers show "continue answering", and any other type returns null.
     */
    private String getTikuStatus(TikuRecordBeanV3 tiku) {//显示状态
        int type = tiku.getPaperType();
        if (type == 1 || type == 2 || type == 10 || type == 8 || type == 12 ||
                type == 18 || type == 21) {
            if (tiku.getDoStatus() == 100) {//完成
                // getCorrect is parsed from a string to a double, rounded by formatRate, and then
                // "%" is appended.
                return "正确率" + formatRate(Double.parseDouble(tiku.getCorrect())) + "%";
            } else {
                return "继续做题";
            }
        } else if (type == 3||type == 5||type == 9) {
            if (tiku.getDoStatus() == 100) {//完成
                if(type == 9 && TimeHelper.getCurrentTime() < tiku.getReportTime()) {
                    return "查看成绩";
                }else{
                    return "得分 " + tiku.getUserScore() + "分";
                }
            } else {//未完成
                return "继续做题";
            }
        }
        return null;
    }

    /**
     * Keeps 0 and 100 for the exact ends. For example, 0.4 gives "1", 37.6 gives "38", 98.5 gives
     * "99" through Math.round, 99.9 gives "99", and 100 or more gives "100".
     */
    private String formatRate(double rate) {
        String str = "";

        if (rate <= 0) {
            str = "0";
        } else if (rate > 0 && rate < 1.5) {
            str = "1";
        } else if (rate >= 1.5 && rate <= 98.5) {
            str = Math.round(rate) + "";// 四舍五入
        } else if (rate >= 98.5 && rate < 100) {
            str = "99";
        } else if (rate >= 100) {
            str = "100";
        }
        return str;
    }

    /**
     * Maps a paper type code to its label. Codes 10 and 21 share one label, as do 1 and 18, and
     * any unlisted code gives an empty string.
     */
    private String getPaperTypeLabel(int type) {
        String typeName = "";
        switch (type) {
            case 2:
                typeName = "章节练习";
                break;
            case 10:
            case 21:
                typeName = "考点练习";
                break;
            case 8:
                typeName = "专项练习";
                break;
            case 3:
                typeName = "真题试卷";
                break;
            case 1:
            case 18:
                typeName = "作业";
                break;
            case 5:
                typeName = "模拟试卷";
                break;
            case 9:
                typeName = "模考大赛";
                break;
            case 12:
                typeName = "上岸计划";
                break;
        }
        return typeName;
    }

    class LearnRecordNewViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout contentLayout;
        public TextView timeText, dateText, topText, middleText, bottomText;
        public View topView, bottomView;
        public RelativeLayout dateLayout;
        public ImageView leftImage;

        /**
         * Looks up all child views once per inflated row, including the date header and the top
         * and bottom views used for day grouping.
         */
        public LearnRecordNewViewHolder(View itemView) {
            super(itemView);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.ll_content);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            topText = (TextView) itemView.findViewById(R.id.tv_top);
            middleText = (TextView) itemView.findViewById(R.id.tv_middle);
            bottomText = (TextView) itemView.findViewById(R.id.tv_bottom);
            bottomView = itemView.findViewById(R.id.view_bottom);
            leftImage = (ImageView) itemView.findViewById(R.id.iv_left);
            topView = itemView.findViewById(R.id.view_top);
            dateLayout = (RelativeLayout) itemView.findViewById(R.id.rl_date);
        }
    }
}
