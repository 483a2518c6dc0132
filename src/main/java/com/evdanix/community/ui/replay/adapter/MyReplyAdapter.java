/*
 * Binds the user's own replies into a RecyclerView as a list of date headers (type 1) and reply
 * rows. A reply row shows the reply text, plus a label and either the replied-to post title or the
 * question content, chosen by topicType. It also shows the time of day and a deleted badge, and
 * adjusts its bottom divider from the next row's type. View type, holder creation and binding all
 * key off the same getType value of each bean.
 */
package com.evdanix.community.ui.replay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.MyReplyBean;
import com.evdanix.community.utils.AppConfig;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.library.duia_utils.ImageLoadUtils;
import com.evdanix.library.duia_utils.ScreenUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 功能：我的回复adapter
 *
 */
public class MyReplyAdapter extends BaseRecyclerAdapter<MyReplyBean, RecyclerView.ViewHolder> {
    private Context context;
    private int mode;
    private List<String> configItems;

    public MyReplyAdapter(Context context, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
        configItems = Arrays.asList(AppConfig.getClassIds().split(","));
    }


    @Override
    protected void bindData(RecyclerView.ViewHolder holder, final int position) {
        MyReplyBean myReplyBean = dataList.get(position);
        // Create time in epoch milliseconds, which is how SimpleDateFormat.format treats a long.
        long replytime = myReplyBean.getCreateTime();

        if (holder instanceof ReplyMeHolder) {
            ReplyMeHolder myHolder = (ReplyMeHolder) holder;
            myHolder.content.setText(myReplyBean.getContent()); //回复的内容
            // topicType 0 means the reply was on a post, so the post's title is shown. Any other
            // value is treated as a question, and the question's content is shown instead.
            if (myReplyBean.getTopicType()==0) {
                myHolder.identView.setText(context.getString(R.string.community_tie));   //帖子
                myHolder.replyTitle.setText(myReplyBean.getTopicTitle());  //回复的帖子的标题
            } else {
                myHolder.identView.setText(context.getString(R.string.community_wen));  //问答
                myHolder.replyTitle.setText(myReplyBean.getTopicContent());  //回复的问答的内容
            }
            // Only the time of day is shown on reply rows; the day is carried by the header above.
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("HH:mm:ss");
            String timeString = dateFormat2.format(replytime);
            myHolder.time.setText(timeString);

            // Reset before the check because holders are recycled, so a reply that is not deleted
            // never keeps another row's badge.
            myHolder.deleteIcon.setVisibility(View.GONE);
            if (myReplyBean.getDelType() == 1) {   //已删除
                myHolder.deleteIcon.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadImage(context, myHolder.deleteIcon, ImageLoadUtils.getResUri(R.drawable.community_yishanchu));
            }
            // A next row of type 0 gives an indented 15dp divider; anything else gives a
            // full-width one. In [header, reply, reply, header], position 1 is indented and
            // position 2 is not. The last position is skipped.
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
            // Uses the same yyyy-MM-dd pattern as today's date, so a reply from today matches
            // exactly and the header reads as today.
            String entryDate  = formatDate(myReplyBean);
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
        // Type 1 builds a header; any other type builds a reply row from the shared post content
        // layout.
        if (viewType == 1) {
            view = inflateItemView(R.layout.community_item_post_title, parent);
            viewHolder = new DateHolder(view);
        } else {
            view = inflateItemView(R.layout.community_item_post_content, parent);
            viewHolder = new ReplyMeHolder(view);
        }
        return viewHolder;
    }

    public class ReplyMeHolder extends RecyclerView.ViewHolder {
        public TextView content, time, replyTitle;
        public SimpleDraweeView deleteIcon;
        public View bottomDivider;
        public TextView identView;

        public ReplyMeHolder(View view) {
            super(view);
            content = (TextView) view.findViewById(R.id.tv_content);
            time = (TextView) view.findViewById(R.id.tv_time);
            replyTitle = (TextView) view.findViewById(R.id.tv_replytitle);
            deleteIcon = (SimpleDraweeView) view.findViewById(R.id.sv_delete);
            bottomDivider = view.findViewById(R.id.bottomdivider);
            identView = (TextView) view.findViewById(R.id.tv_ident);
        }
    }

    public class DateHolder extends RecyclerView.ViewHolder {
        private TextView dateTime;

        public DateHolder(View view) {
            super(view);
            dateTime = (TextView) view.findViewById(R.id.tv_datetime);
        }
    }

    /**
     * Returns the bean's type so RecyclerView pools headers and reply rows separately.
     */
    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType();
    }


    public String formatDate(MyReplyBean myReplyBean) {
        long replytime = myReplyBean.getCreateTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(replytime);
    }


}
