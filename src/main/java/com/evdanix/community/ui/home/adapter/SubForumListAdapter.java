/*
 * Shows a list of sub-forums in a RecyclerView, one row per ChildsbbsInfoBean with its name and
 * question count. onCreateViewHolder inflates the same row layout for every viewType and wraps it
 * in a SubForumViewHolder. bindData casts back to that holder and fills both text views from
 * dataList at the given position.
 */
package com.evdanix.community.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.ChildsbbsInfoBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;

public class SubForumListAdapter extends BaseRecyclerAdapter<ChildsbbsInfoBean, RecyclerView.ViewHolder> {
    private Context context;

    public SubForumListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder returns a SubForumViewHolder for every
        // viewType.
        bindSubForumViewHolder((SubForumViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createSubForumViewHolder(viewGroup, viewType);
    }

    public SubForumViewHolder createSubForumViewHolder(ViewGroup viewGroup, int viewType) {
        View subForumView = inflateItemView(R.layout.community_item_subforum_info, viewGroup);
        return new SubForumViewHolder(subForumView);
    }


    protected void bindSubForumViewHolder(final SubForumViewHolder holder, final int Position) {
        holder.nameView.setText(dataList.get(Position).getName());
        // The concatenation turns the count into a String before it reaches setText, so the number
        // is shown as text.
        holder.quesNumView.setText(dataList.get(Position).getQuesNum()+"");
    }

    class SubForumViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView quesNumView;

        /**
         * Looks up the two text views once per inflated row, so binding only has to set their
         * text.
         */
        public SubForumViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_subforuminfo_name);
            quesNumView = view.findViewById(R.id.tv_subforuminfo_quesnum);
        }
    }
}
