/*
 * Binds question-bank sections to rows that show a name and a total count, plus a done count when
 * the user id is positive. The user id is read from UserHelper on every bind, so a rebound row
 * switches layout as that id changes. Taps are reported by row position to a PositionClickListener
 * set through setListener.
 */
package com.evdanix.cet.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.R;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.TypefaceManager;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.qbank_transfer.bean.SpecialListEntity;

import java.util.List;

public class SpecialTiKuRecycleViewAdapter extends RecyclerView.Adapter {

    private   List<SpecialListEntity>     data;
    private   Activity                            activity;

    private PositionClickListener listener;

    /**
     * Only rows bound after this call get the click handler; rows already shown keep their old
     * state until they are rebound.
     */
    public void setListener(PositionClickListener listener) {
        this.listener = listener;
    }

    public SpecialTiKuRecycleViewAdapter(Activity activity, List<SpecialListEntity> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public TiKuViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new TiKuViewHolder(LayoutInflater.from(activity).inflate(R.layout.special_tiku_item, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((TiKuViewHolder) holder, position);
    }

    /**
     * The name is written when it is non-empty and cleared otherwise. The total is always written, in the condensed
     * bold typeface.
     */
    public void bindViewHolder(final TiKuViewHolder holder, final int position) {
        //初始化题库
        if (!CommonUtils2.isNullOrEmpty(data.get(position).getName())) {
            holder.titleText.setText(data.get(position).getName());
        } else {
            holder.titleText.setText("");
        }
        holder.totalText.setText(String.valueOf(data.get(position).getTotalCount()));
        holder.totalText.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
        // With a positive user id, the done count and its divider and label are shown; otherwise
        // all three are hidden.
        if (UserHelper.INSTANCE.getUSERID() > 0) {
            holder.doneText.setVisibility(View.VISIBLE);
            holder.dividerLine.setVisibility(View.VISIBLE);
            holder.doneLabel.setVisibility(View.VISIBLE);
            // The done count is capped at the total: 12 done of 10 shows 10, while 7 of 10 shows
            // 7.
            if (data.get(position).getDoTitleCount() <= data.get(position).getTotalCount()) {
                holder.doneText.setText(String.valueOf(data.get(position).getDoTitleCount()));
                holder.doneText.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
            } else {
                holder.doneText.setText(String.valueOf(data.get(position).getTotalCount()));
                holder.doneText.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
            }
        } else {
            holder.doneText.setVisibility(View.GONE);
            holder.dividerLine.setVisibility(View.GONE);
            holder.doneLabel.setVisibility(View.GONE);
        }

        if (null != listener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time.
                    listener.onItemClick(position);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list.
        if (data != null && data.size() > 0) {
            return data.size();
        }
        return 0;
    }


    class TiKuViewHolder extends RecyclerView.ViewHolder {
        TextView  totalText;
        TextView  doneText;
        TextView  dividerLine;
        TextView  doneLabel;
        TextView  titleText;

        public TiKuViewHolder(View v) {
            super(v);
            totalText = v.findViewById(R.id.tv_zong);
            doneText = v.findViewById(R.id.tv_done);
            dividerLine = v.findViewById(R.id.tv_pating_line);
            doneLabel = v.findViewById(R.id.tv_done_text_tv);
            titleText = v.findViewById(R.id.tv_tikutitle);
        }

    }



    public interface PositionClickListener {
        void onItemClick(int position);
    }

}
