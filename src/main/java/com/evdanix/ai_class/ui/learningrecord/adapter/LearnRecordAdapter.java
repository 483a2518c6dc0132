/*
 * Shows one kind of learning record in a RecyclerView, picked once by the type code given to the
 * constructor. The constructor fills only the list for that code, and getItemCount and
 * onBindViewHolder switch on the same code to read from it, so the code and the list must agree.
 * Every row uses one layout. Binding sets an icon plus top, middle and bottom text lines. A tap
 * posts a sticky LearnRecordEvent carrying the row's bean and the type code, for handling outside
 * the adapter.
 */
package com.evdanix.ai_class.ui.learningrecord.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class LearnRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only the list that matches recordType is assigned and the other three stay null, so each
     * branch must read only the list for its own type.
     */
    private List<UploadBean> uploadRecords;
    private List<VideoRecordingBean> videoRecords;
    private List<TikuRecordBeanV3> tikuRecords;
    private List<BbsRecordBean> bbsRecords;
    /**
     * Set only in the constructor; every bind and every count switches on it.
     */
    private int recordType;

    /**
     * records must be the list for recordType: 0 VideoRecordingBean, 1 UploadBean, 2
     * TikuRecordBeanV3, 3 BbsRecordBean.
     */
    public LearnRecordAdapter(Object records,int recordType){
        this.recordType=recordType;
        // The casts are unchecked, so a list of the wrong element type is accepted here and fails
        // only when a row reads an element during binding.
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
                .inflate(R.layout.ai_item_learning_record, parent, false);
        itemHolder = new LearnRecordAdapter.LearnRecordViewHolder(itemView);

        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever creates LearnRecordViewHolder.
        LearnRecordViewHolder viewHolder = (LearnRecordViewHolder) holder;
        // Only the first row shows the "more" section. Later rows hide it explicitly because a
        // recycled holder may still be visible from position 0.
        if(position==0){
            viewHolder.moreLayout.setVisibility(View.VISIBLE);
        }else{
            viewHolder.moreLayout.setVisibility(View.GONE);
        }
        if(recordType==0){
            viewHolder.leftImage.setImageResource(R.drawable.ai_v3_0_learning_record_course);
            VideoRecordingBean bean = videoRecords.get(position);
            // The stored progress goes straight to formatDuration after the "watched to" prefix.
            // The top line joins the title and class number, and the middle line joins the chapter
            // and course names.
            viewHolder.bottomText.setText("观看至"+ DateUtils.formatDuration(bean.getProgress()));
            viewHolder.topText.setText(bean.getTitle()+"-"+bean.getClassNo());
            viewHolder.middleText.setText(bean.getChapterName()+" - "+bean.getCourseName());
            // The listener is bound again on every bind so that it captures the bean for this
            // position. The tap posts that bean as a sticky event with code 0, between the
            // instrumentation enter and exit calls.
            ViewClickBinder.bindClick(viewHolder.contentLayout, new DialogBase.DialogClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventBusUtils.postStickyEvent(new LearnRecordEvent(bean,0));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }else if(recordType==1){
            viewHolder.leftImage.setImageResource(R.drawable.ai_v3_0_learning_record_video);
            UploadBean bean = uploadRecords.get(position);
            viewHolder.topText.setText(bean.getTitle());
            viewHolder.middleText.setText(bean.getChapterName()+"-"+bean.getLectureName());
            // The helper turns the stored progress and video length into a position. Integer
            // division by 1000 then drops the remainder before formatting, so 125999 becomes 125.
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
        }else if(recordType==2){
            viewHolder.leftImage.setImageResource(R.drawable.ai_v3_0_learning_record_bank);
            TikuRecordBeanV3 tiku = tikuRecords.get(position);
            // The top line is the label for the paper type; a type without a label gives an empty
            // string.
            viewHolder.topText.setText(getPaperTypeLabel(tiku.getPaperType()));
            // The middle line falls back to the paper name. Types 1 and 18 use the course name
            // when it is non-empty, and type 9 uses the mock name when it is non-empty.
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
        }else if(recordType==3){
            viewHolder.leftImage.setImageResource(R.drawable.ai_v3_0_learning_record_question);
            BbsRecordBean bean = bbsRecords.get(position);
            viewHolder.bottomText.setText(bean.getViewNum()+"人观看");
            // Type 0 is labelled as a post, and every other value as Q&A.
            if(bean.getType()==0){
                viewHolder.topText.setText("帖子");
            }else{
                viewHolder.topText.setText("问答");
            }
            String titile="";
            // The title is cut at the first "<img" so only the text before it shows; "How to
            // solve<img src=...>" becomes "How to solve". A title that starts with the tag shows
            // as empty.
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
        }

    }

    @Override
    public int getItemCount() {
        // Returns the size of the list chosen by recordType. It returns 0 for a code outside 0–3,
        // so no row is ever bound in that case.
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
     * Practice types (1, 2, 8, 10, 12, 18, 21) show the accuracy once doStatus is 100. Exam types
     * (3, 5, 9) show the score instead, except that type 9 shows a "view result" prompt while the
     * current time is still before its report time. Unfinished papers show "continue answering",
     * and any other type returns null.
     */
    private String getTikuStatus(TikuRecordBeanV3 tiku) {//显示状态
        int type = tiku.getPaperType();
        if (type == 1 || type == 2 || type == 10 || type == 8 || type == 12 ||
                type == 18 || type == 21) {
            if (tiku.getDoStatus() == 100) {//完成
                // getCorrect is a string: it is parsed to a double, rounded by formatRate, and
                // then "%" is appended.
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
     * Rounds a percentage so that only exact ends show as 0 or 100. Values of 0 or below give "0",
     * 0.4 gives "1", 37.6 gives "38", 98.5 gives "99" through Math.round, 99.9 gives "99", and 100
     * or above gives "100".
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
     * Maps a paper type code to its display label. Codes 10 and 21 share one label, as do 1 and
     * 18, and any unlisted code gives an empty string.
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

    class LearnRecordViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout moreLayout;
        public LinearLayout contentLayout;
        public TextView dateText;
        public TextView topText;
        public TextView middleText;
        public TextView bottomText;
        public View bottomView;
        public ImageView leftImage;

        /**
         * Looks up the row's child views once when the row is inflated, so binding only sets their
         * content.
         */
        public LearnRecordViewHolder(View itemView) {
            super(itemView);
            moreLayout = (LinearLayout) itemView.findViewById(R.id.ll_more);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            topText = (TextView) itemView.findViewById(R.id.tv_top);
            middleText = (TextView) itemView.findViewById(R.id.tv_middle);
            bottomText = (TextView) itemView.findViewById(R.id.tv_bottom);
            bottomView = itemView.findViewById(R.id.view_bottom);
            leftImage = (ImageView) itemView.findViewById(R.id.iv_left);
        }
    }
}
