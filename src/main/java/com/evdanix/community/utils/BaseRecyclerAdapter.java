package com.evdanix.community.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the community lists: holds the items in dataList, hands each row to bindData and reports
 * a tap on a row to the OnItemClickListener2.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected ArrayList<T> dataList = new ArrayList<>();
    private OnItemClickListener2 onItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<T> list) {
        // The caller's list is kept as it is (callers change it and set it again); another kind of
        // list is copied.
        if (list instanceof ArrayList) {
            this.dataList = (ArrayList<T>) list;
        } else {
            this.dataList = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        }
        notifyDataSetChanged();
    }

    /** The items the list shows, under the name the screens read. */
    public List<T> getMDataList() {
        return dataList;
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        bindData(holder, position);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, pos);
                    }
                }
            });
        }
    }

    protected abstract void bindData(VH holder, int position);

    protected View inflateItemView(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null, false);
    }

    protected View inflateItemView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    protected View inflateView(int layoutId, ViewGroup parent) {
        return inflateItemView(layoutId, parent);
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }
}
