/*
 * Binds each ServiceItem's name into a row inflated from ai_item_course_service. The listener set
 * in onBindViewHolder forwards the bound item with action 51 to the OnActionListener, which
 * decides what the service opens.
 */
package com.evdanix.ai_class.ui_new.course_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.mycertificate.listener.OnActionListener;
import com.evdanix.ai_class.ui_new.course_home.model.ServiceItem;

import java.util.List;

/**
 * The class's services in one row of the class home; a tap reports the service with action 51.
 */
public class CourseServiceAdapter extends RecyclerView.Adapter<CourseServiceAdapter.ViewHolder> {

    private final Context context;
    private final List<ServiceItem> items;
    private final OnActionListener callback;

    public CourseServiceAdapter(Context context, List<ServiceItem> items, OnActionListener callback) {
        this.context = context;
        // The list is kept by reference, so the caller's later changes show after a notify.
        this.items = items;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.ai_item_course_service, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The item is captured at bind time, so a tap reports that item even though the position
        // is read at tap time.
        final ServiceItem item = items.get(position);
        holder.nameText.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps are ignored.
                if (callback != null) {
                    // getBindingAdapterPosition returns NO_POSITION (-1) if the holder no longer
                    // has a position when tapped.
                    callback.onAction(holder.getBindingAdapterPosition(), item, 51);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_service_name);
        }
    }
}
