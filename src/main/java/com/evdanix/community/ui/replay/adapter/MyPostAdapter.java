/*
 * Binds the user's posts or questions into a RecyclerView, where each bean's type chooses a date
 * header (type 1) or a content row. listMode selects how a content row reads: 3 shows the title
 * with the answer status hidden, and 1 shows the question text with an answered or unanswered
 * status. flag further limits when an unread red dot appears. Content rows also show the time,
 * reply count and a deleted badge, and set their divider from the next row's type.
 */
package com.evdanix.community.ui.replay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.MyPostBean;
import com.evdanix.community.utils.AppConfig;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.library.duia_utils.ImageLoadUtils;
import com.evdanix.library.duia_utils.ScreenUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 功能：问答中已经回复的问答&我的帖子adapter
 *
 */
public class MyPostAdapter extends BaseRecyclerAdapter<MyPostBean, RecyclerView.ViewHolder> {
    /**
     * Starts at 3, but the constructor always overwrites it with mode.
     */
    private int listMode = 3;
    private Context context;
    private List<String> configItems;
    private int flag;
    public MyPostAdapter(Context context, int mode,int flag) {
        super(context);
        listMode = mode;
        this.context = context;
        this.flag = flag;
        configItems = Arrays.asList(AppConfig.getClassIds().split(","));
    }
    @Override
    protected void bindData(RecyclerView.ViewHolder holder, final int position) {
        MyPostBean myPostBean = dataList.get(position);
        long createtime = myPostBean.getCreateTime();
        if(holder instanceof  MyPostHolder) {
            MyPostHolder myHolder = (MyPostHolder) holder;
            // Only modes 3 and 1 set the content text and status visibility; for any other mode, a
            // recycled row keeps what it last showed.
            if(listMode==3) {
                myHolder.content.setText(myPostBean.getTitle());
                myHolder.answerStatus.setVisibility(View.GONE);
            }else if(listMode==1){
                // A null topic content gives empty text rather than failing.
                String contentString=myPostBean.getTopicContent()==null?"":myPostBean.getTopicContent().getContent();
                myHolder.content.setText(contentString);
                myHolder.answerStatus.setVisibility(View.VISIBLE);
            }
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("HH:mm:ss");
            String timeString = dateFormat2.format(createtime);
            myHolder.time.setText(timeString);
            // Concatenating with an empty string turns the numeric reply count into text.
            myHolder.replyNum.setText("" + myPostBean.getReplyNum());
            myHolder.deleteIcon.setVisibility(View.GONE);
            // Any non-zero answer id counts as answered.
            if(myPostBean.getAnswerId()!=0){
                myHolder.answerStatus.setText("已回答");
            }else{
                myHolder.answerStatus.setText("未回答");
            }
            if (myPostBean.getDelType() == 1) {   //已删除
                myHolder.deleteIcon.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadImage(context, myHolder.deleteIcon, ImageLoadUtils.getResUri(R.drawable.community_yishanchu));
            }
            // The red dot shows only when listMode is 1, flag is 0, the row is not marked deleted,
            // the question has a non-zero answer id and getAnsReadStatus is non-null. Every other
            // case hides it, so recycled rows never keep a stale dot. For example, mode 1, flag 0,
            // answerId 42, a present read status and delType 0 shows the dot; the same with
            // delType 1 hides it.
            if(listMode==1&&flag==0){
                // Relies on the deleted badge's visibility having just been set above, so this
                // check must stay after the delType block.
                if(myHolder.deleteIcon.getVisibility()!=View.VISIBLE){//已删除的问答没有红点儿
                    if(myPostBean.getAnswerId()!=0&&myPostBean.getAnsReadStatus()!=null){
                        myHolder.redDot.setVisibility(View.VISIBLE);
                    }else{
                        myHolder.redDot.setVisibility(View.GONE);
                    }
                }else{
                    myHolder.redDot.setVisibility(View.GONE);
                }
            }else{
                myHolder.redDot.setVisibility(View.GONE);
            }
            // Indents the divider 15dp when the next row is a content row (type 0), otherwise full
            // width. The last row is left as it is.
            if (position < dataList.size() - 1) {//辅助的分界线 ;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) myHolder.bottomDivider.getLayoutParams();
                if (dataList.get(position + 1).getType()==0) {
                    layoutParams.setMargins(ScreenUtils2.dpToPx(context, 15.0F), 0, 0, 0);
                } else {
                    layoutParams.setMargins(0, 0, 0, 0);
                }
                myHolder.bottomDivider.setLayoutParams(layoutParams);
            }
        }else if(holder instanceof DateHolder) {
            DateHolder myHolder = (DateHolder) holder;
            // The header text is the yyyy-MM-dd date of the bean's create time, replaced by the
            // word for today when it matches the current date.
            String entryDate = formatDate(myPostBean);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            long currentTime = System.currentTimeMillis();
            String todayDate = dateFormat.format(currentTime);
            if (entryDate.equals(todayDate)) {
                entryDate = "今天";
            }
            myHolder.dateTime.setText(entryDate);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        // View type 1 inflates the header; any other type inflates the question content layout.
        if (viewType == 1) {
            view = inflateItemView(R.layout.community_item_post_title, parent);
            viewHolder = new DateHolder(view);
        } else {
            view = inflateItemView(R.layout.community_item_post_questioncontent, parent);
            viewHolder = new MyPostHolder(view);
        }
        return viewHolder;
    }

    public class MyPostHolder extends RecyclerView.ViewHolder {
        public TextView content, time, replyNum,answerStatus;
        public SimpleDraweeView deleteIcon;
        public View bottomDivider;
        public ImageView redDot;

        public MyPostHolder(View view) {
            super(view);
            content = (TextView) view.findViewById(R.id.tv_content);
            time = (TextView) view.findViewById(R.id.tv_time);
            replyNum = (TextView) view.findViewById(R.id.tv_replynum);
            deleteIcon = (SimpleDraweeView) view.findViewById(R.id.sv_delete);
            bottomDivider = view.findViewById(R.id.bottomdivider);
            answerStatus = (TextView) view.findViewById(R.id.tv_answer);
            redDot = (ImageView) view.findViewById(R.id.iv_reddot);
        }
    }

    public class DateHolder extends RecyclerView.ViewHolder {
        private TextView dateTime;

        public DateHolder(View view) {
            super(view);
            dateTime = (TextView) view.findViewById(R.id.tv_datetime);
        }
    }

    public String formatDate(MyPostBean myPostBean) {
        long createTime = myPostBean.getCreateTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(createTime);
    }


    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType();
    }
}
