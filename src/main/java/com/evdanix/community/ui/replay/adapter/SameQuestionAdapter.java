/*
 * Renders a user's same-question list as a RecyclerView that mixes date header rows with question
 * rows. getItemViewType reads each bean's adapter type, onCreateViewHolder turns 1 into a
 * DateHolder and any other value into a SameQuestionHolder, and bindData fills whichever holder it
 * receives from the bean at that position. The mode given to the constructor decides whether
 * unread-answer red dots may appear, and each question row's divider indent depends on the row
 * after it.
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
import com.evdanix.community.entity.MySameQuestionBean;
import com.evdanix.community.utils.AppConfig;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.library.duia_utils.ImageUtils;
import com.evdanix.library.duia_utils.ScreenUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

public class SameQuestionAdapter extends BaseRecyclerAdapter<MySameQuestionBean, RecyclerView.ViewHolder> {

    /**
     * Zero means the normal style, the only mode in which red dots can show.
     */
    private int mode;
    private List<String> keywords;
    private Context context;

    public SameQuestionAdapter(Context context, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
        // Arrays.asList returns a fixed-size list backed by the split array, so adding or removing
        // entries would throw.
        keywords = Arrays.asList(AppConfig.getKeywords().split(","));
    }


    @Override
    protected void bindData(RecyclerView.ViewHolder holder, int position) {
        MySameQuestionBean bean = dataList.get(position);
        long createTime = bean.getCreateTime();
        if (holder instanceof SameQuestionHolder) {
            SameQuestionHolder sameQuestionHolder = (SameQuestionHolder) holder;
            sameQuestionHolder.contentView.setText(bean.getTopicContent().getContent());
            // Only the clock time is shown on a question row, for example 14:05:09, while full
            // dates appear in DateHolder rows.
            String time = new SimpleDateFormat("HH:mm:ss").format(createTime);
            sameQuestionHolder.timeView.setText(time);
            sameQuestionHolder.replyNumView.setText(bean.getReplyNum() + "");
            // The answer label and delete badge are reset to hidden first because holders are
            // recycled. Without this, a badge left over from an earlier deleted item would stay
            // visible.
            sameQuestionHolder.answerView.setVisibility(View.GONE);
            sameQuestionHolder.deleteView.setVisibility(View.GONE);


            if (bean.getDelType() == 1) {
                sameQuestionHolder.deleteView.setVisibility(View.VISIBLE);
                ImageUtils.setImage(context, sameQuestionHolder.deleteView, ImageUtils.fromResource(R.drawable.community_yishanchu));


            }

            // The delete badge's visibility, set just above from delType, stands for the deleted
            // state here. Example: mode 0 with delType 0, answerId 42 and a non-null ansReadStatus
            // shows the dot. The same bean with delType 1 hides it, and so does any bean in a
            // non-zero mode.
            if (mode == 0) {
                //若是正常样式
                if (sameQuestionHolder.deleteView.getVisibility() != View.VISIBLE) {
                    //若未被删除
                    if (bean.getAnswerId() != 0 && bean.getAnsReadStatus() != null) {
                        //若有答案，则显示红点
                        sameQuestionHolder.redDotView.setVisibility(View.VISIBLE);
                    } else {
                        sameQuestionHolder.redDotView.setVisibility(View.GONE);
                    }
                } else {
                    sameQuestionHolder.redDotView.setVisibility(View.GONE);
                }
            } else {
                sameQuestionHolder.redDotView.setVisibility(View.GONE);
            }

            // Skipped for the last row, which has no next item to inspect. A row whose next item
            // has type 0 gets a 15dp left margin on its divider; otherwise the divider runs full
            // width.
            if (position < dataList.size() - 1) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) sameQuestionHolder.dividerView.getLayoutParams();
                if (dataList.get(position + 1).getType() == 0) {
                    layoutParams.setMargins(ScreenUtils2.dip2px(context, 15.0F), 0, 0, 0);
                } else {
                    layoutParams.setMargins(0, 0, 0, 0);
                }
                sameQuestionHolder.dividerView.setLayoutParams(layoutParams);
            }

        } else if (holder instanceof DateHolder) {
            DateHolder dateHolder = (DateHolder) holder;
            String date = formatDate(bean);
            //给日期赋值
            //如果是当天，赋值 “今天”
            long timeTemp = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormatTemp = new SimpleDateFormat("yyyy-MM-dd");
            // Both sides are yyyy-MM-dd strings in the default time zone, so only the calendar day
            // has to match for the header to read as today.
            if (date.equals(simpleDateFormatTemp.format(timeTemp))) {
                date = "今天";
            }
            dateHolder.dateView.setText(date);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is a date header. Any other value, including 0, builds a question row.
        if (viewType == 1) { // 日期
            return new DateHolder(inflateItemView(R.layout.community_item_post_title, parent));
        } else {
            return new SameQuestionHolder(inflateItemView(R.layout.community_item_post_questioncontent, parent));
        }
    }


    public class SameQuestionHolder extends RecyclerView.ViewHolder {

        public TextView contentView;
        public TextView timeView;
        public TextView replyNumView;
        public TextView answerView;
        public SimpleDraweeView deleteView;
        public View dividerView;
        public ImageView redDotView;


        public SameQuestionHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            replyNumView = (TextView) itemView.findViewById(R.id.tv_replynum);
            answerView = (TextView) itemView.findViewById(R.id.tv_answer);
            deleteView = itemView.findViewById(R.id.sv_delete);
            dividerView = itemView.findViewById(R.id.bottomdivider);
            redDotView = itemView.findViewById(R.id.iv_reddot);

        }
    }

    public class DateHolder extends RecyclerView.ViewHolder {

        private TextView dateView;

        public DateHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.tv_datetime);
        }
    }

    /**
     * Formats the bean's creation time as yyyy-MM-dd in the default time zone. bindData compares
     * this string with the current date.
     */
    public String formatDate(MySameQuestionBean bean) {
        long time = bean.getCreateTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(time);
    }

    /**
     * 根据返回的type来判断是时间还是内容
     * 0:内容
     * 1：时间
     */
    @Override
    public int getItemViewType(int position) {
        // The value comes straight from the bean, so it must agree with the check for 1 in
        // onCreateViewHolder.
        return dataList.get(position).getAdapterType();
    }

}
