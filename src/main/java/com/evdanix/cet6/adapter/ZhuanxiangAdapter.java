/*
 * Binds a list of HomeZhuanXiangInfo to rows of cet6_item_zhuanxiang, showing each entry's name
 * and icon. A listener given at construction handles taps on every row. Without one, each row
 * opens its entry's target through AppNavigator and does nothing when the target is empty. The
 * constructor keeps the caller's list itself, so later changes to it show once the adapter is
 * notified.
 */
package com.evdanix.cet6.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.entity.HomeZhuanXiangInfo;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet6.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The special-topic entries of the old CET home page: icon and name each; a tap goes to the entry's
 * target, or to the given listener.
 */
public class ZhuanxiangAdapter extends RecyclerView.Adapter<ZhuanxiangAdapter.Holder> {

    private final List<HomeZhuanXiangInfo> items;
    private final Activity activity;
    private final View.OnClickListener listener;

    public ZhuanxiangAdapter(List<HomeZhuanXiangInfo> items, Activity activity, View.OnClickListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.cet6_item_zhuanxiang, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final HomeZhuanXiangInfo item = items.get(position);
        holder.name.setText(item.getName());
        // An empty or null URL clears the image, so a recycled row doesn't keep the previous
        // entry's icon.
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            holder.icon.setImageURI(item.getIconUrl());
        } else {
            holder.icon.setImageURI((String) null);
        }
        // Set on every bind because holders are recycled; the fallback listener captures this
        // position's item.
        holder.itemView.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getTarget())) {
                    AppNavigator.openUrl(activity, item.getTarget());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            // The casts require these ids to be a SimpleDraweeView and a TextView in the layout,
            // or creating a holder throws ClassCastException.
            icon = (SimpleDraweeView) view.findViewById(R.id.cet6_zhuanxiang_icon);
            name = (TextView) view.findViewById(R.id.cet6_zhuanxiang_name);
        }
    }
}
