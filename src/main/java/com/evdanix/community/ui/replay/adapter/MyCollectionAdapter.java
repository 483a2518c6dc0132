/*
 * Binds a flat list of collected posts and questions into a RecyclerView, where each bean's type
 * picks its row: type 1 becomes a date header and anything else a content row. getItemViewType
 * returns that type, onCreateViewHolder inflates the matching layout, and bindData fills it.
 * bindData also uses the next item's type to indent or widen each content row's divider. Grouping
 * by day depends only on the order of dataList, since headers are ordinary beans in that list.
 */
package com.evdanix.community.ui.replay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.CollectBean;
import com.evdanix.community.utils.AppConfig;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.library.duia_utils.ImageLoadUtils;
import com.evdanix.library.duia_utils.ScreenUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 功能：收藏的帖子和问题adapter
 *
 */
public class MyCollectionAdapter extends BaseRecyclerAdapter<CollectBean, RecyclerView.ViewHolder> {
    private Context context;
    private int mode;
    private List<String> configItems;
    public MyCollectionAdapter(Context context, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
        // Splits the comma-separated class id setting from AppConfig into a fixed-size list.
        configItems = Arrays.asList(AppConfig.getClassIds().split(","));
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder holder, final int position) {
        CollectBean collectBean = dataList.get(position);
        long time = collectBean.getCollectTime();
        if(holder instanceof  MyCollectionHolder) {
            MyCollectionHolder myHolder = (MyCollectionHolder) holder;
            // An empty or null title marks a collected question: its topic content text is shown
            // with the question label, so getTopicContent must not be null here. Otherwise the
            // title is shown with the post label.
            if (TextUtils.isEmpty(collectBean.getTitle())) {
                myHolder.content.setText(collectBean.getTopicContent().getContent());
                myHolder.identView.setText(context.getString(R.string.community_wen));
            }else{
                myHolder.content.setText(collectBean.getTitle());
                myHolder.identView.setText(context.getString(R.string.community_tie));
            }
            myHolder.replyButton.setVisibility(View.GONE);
            // Content rows show only the time of day, in the device time zone; the date comes from
            // the header row above.
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("HH:mm:ss");
            String timeString = dateFormat2.format(time);
            myHolder.time.setText(timeString);
            // Hidden first because holders are recycled; a view last bound to a deleted item would
            // otherwise keep the deleted badge.
            myHolder.deleteIcon.setVisibility(View.GONE);
            if (collectBean.getDelType() == 1) {   //已删除
                myHolder.deleteIcon.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadImage(context, myHolder.deleteIcon, ImageLoadUtils.getResUri(R.drawable.community_yishanchu));
            }
            // The divider margin depends on the next row. If it is another content row (type 0),
            // the divider is indented 15dp; otherwise it runs full width. For [header, item, item,
            // header], position 1 gets 15dp and position 2 gets 0. The last row is not checked, so
            // its divider keeps the margins already on its view.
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
            // formatDate and today's date both use yyyy-MM-dd in the default time zone, so a
            // header for the current day shows the literal for today instead of a date.
            String entryDate = formatDate(collectBean);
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
        // Only view type 1 gets the date header layout; every other value, including unexpected
        // ones, gets a content row.
        if (viewType == 1) {
            view = inflateItemView(R.layout.community_item_post_title, parent);
            viewHolder = new DateHolder(view);
        } else {
            view = inflateItemView(R.layout.community_item_post_content, parent);
            viewHolder = new MyCollectionHolder(view);
        }
        return viewHolder;
    }

    public class MyCollectionHolder extends RecyclerView.ViewHolder {
        public TextView content, time, replyTitle,replyNum;
        public SimpleDraweeView deleteIcon;
        public View bottomDivider;
        public TextView replyButton,identView;

        public MyCollectionHolder(View view) {
            super(view);
            content = (TextView) view.findViewById(R.id.tv_content);
            time = (TextView) view.findViewById(R.id.tv_time);
            replyTitle = (TextView) view.findViewById(R.id.tv_replytitle);
            replyNum = (TextView) view.findViewById(R.id.tv_replynum);
            deleteIcon = (SimpleDraweeView) view.findViewById(R.id.sv_delete);
            replyButton = (TextView) view.findViewById(R.id.tv_replay);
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

    public String formatDate(CollectBean collectBean) {
        long createTime = collectBean.getCollectTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(createTime);
    }


    /**
     * The bean's own type is the view type, so headers and content rows come from the same list.
     */
    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType();
    }
}
