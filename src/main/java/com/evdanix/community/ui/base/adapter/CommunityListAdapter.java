/*
 * Binds each topic in the list to a recycled TopicsViewHolder row, choosing the text block or the
 * picture block by whether the topic carries picture content. addData appends pages and redraws
 * the whole list.
 */
package com.evdanix.community.ui.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evdanix.community.R;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;

import java.util.List;

/**
 * The community's topic list: one TopicsViewHolder row a topic, its title and text in the text-post
 * block (the picture block when the topic has a picture text).
 */
public class CommunityListAdapter extends BaseRecyclerAdapter<HomePageTopicsBean, TopicsViewHolder> {

    public CommunityListAdapter(Context context) {
        super(context);
    }

    /** Appends a further page. */
    public void addData(List<HomePageTopicsBean> list) {
        // A null page is ignored; an empty one appends nothing but still redraws.
        if (list != null) {
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addDataList(List<HomePageTopicsBean> list) {
        addData(list);
    }

    public void setDataList(List<HomePageTopicsBean> list) {
        setData(list);
    }

    @NonNull
    @Override
    public TopicsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopicsViewHolder(inflateItemView(R.layout.community_item_topics, parent));
    }

    @Override
    protected void bindData(TopicsViewHolder holder, int position) {
        HomePageTopicsBean topic = dataList.get(position);
        // A null topicContent yields null for both strings, so such a topic shows in the text
        // block with empty text.
        String content = topic.getTopicContent() == null ? null : topic.getTopicContent().getContent();
        String imgContent = topic.getTopicContent() == null ? null : topic.getTopicContent().getImgContent();
        // TextUtils.isEmpty treats null and "" alike, so only a non-empty imgContent switches the
        // row to the picture block.
        boolean picture = !TextUtils.isEmpty(imgContent);
        holder.getTxLayout().setVisibility(picture ? View.GONE : View.VISIBLE);
        holder.getImgLayout().setVisibility(picture ? View.VISIBLE : View.GONE);
        holder.getSolutionLayout().setVisibility(View.GONE);
        // Both blocks get the title and text, so whichever one is visible has them.
        holder.getTxtTitle().setText(topic.getTitle());
        holder.getTxtTopics().setText(content);
        holder.getImgTitle().setText(topic.getTitle());
        holder.getImgTopics().setText(content);
        // Every visibility is set on each bind because a recycled holder keeps the last row's
        // state; only a highlight of 1 shows this mark.
        holder.getTxtHuo().setVisibility(topic.getHighlight() == 1 ? View.VISIBLE : View.GONE);
    }
}
