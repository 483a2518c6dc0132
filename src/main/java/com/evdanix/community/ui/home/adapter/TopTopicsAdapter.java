/*
 * Shows pinned topics in a RecyclerView, at most three rows no matter how many HomePageTopicsBean
 * items dataList holds. Each row is one inflated layout held by a TopTopicsViewHolder. Binding
 * picks the row text by topic type and shows or hides an elite icon from the highlight flag.
 */
package com.evdanix.community.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;

public class TopTopicsAdapter extends BaseRecyclerAdapter<HomePageTopicsBean, RecyclerView.ViewHolder> {
    private Context context;

    public TopTopicsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder viewHolder, int position) {
        bindTopTopicsViewHolder((TopTopicsViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createTopTopicsViewHolder(viewGroup, viewType);
    }

    // 最多显示3条置顶帖
    @Override
    public int getItemCount() {
        // For example, with 5 items the list reports 3, so only positions 0 to 2 are ever bound;
        // with 2 items it reports 2, and with an empty list it reports 0.
        if (dataList.size() > 3) {
            return 3;
        } else {
            return dataList.size();
        }
    }

    public TopTopicsViewHolder createTopTopicsViewHolder(ViewGroup viewGroup, int viewType) {
        View TopTopicsView = inflateItemView(R.layout.community_item_community_toptopics, viewGroup);
        return new TopTopicsViewHolder(TopTopicsView);
    }

    protected void bindTopTopicsViewHolder(final TopTopicsViewHolder holder, final int position) {
        // Type 0 shows the topic's own title; every other type shows the text of its topicContent
        // instead.
        if (dataList.get(position).getType() == 0) {
            holder.titleView.setText(dataList.get(position).getTitle());
        } else {
            // When topicContent is null the text is cleared, so a recycled row shows no earlier
            // text.
            if (dataList.get(position).getTopicContent() != null) {
                holder.titleView.setText(dataList.get(position).getTopicContent().getContent());
            } else {
                holder.titleView.setText("");
            }
        }
        // Only a highlight of exactly 1 shows the icon. Any other value sets it GONE, which also
        // hides an icon left visible on a recycled row.
        if(dataList.get(position).getHighlight() == 1){
            holder.eliteIconView.setVisibility(View.VISIBLE);
        }else {
            holder.eliteIconView.setVisibility(View.GONE);
        }
    }

    class TopTopicsViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView eliteIconView;


        public TopTopicsViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_elite_title);
            eliteIconView = view.findViewById(R.id.iv_elite_jinghua);
        }
    }
}
