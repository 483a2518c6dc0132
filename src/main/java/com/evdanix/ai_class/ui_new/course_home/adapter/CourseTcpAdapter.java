/*
 * Shows a list of TcpItem rows in a RecyclerView, each row inflated from ai_item_course_tcp and
 * filled with only the item's title. The adapter keeps a reference to the caller's list, so later
 * changes to that list appear only after the caller notifies the adapter.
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
import com.evdanix.ai_class.ui_new.course_home.bean.TcpItem;

import java.util.List;

/** The lesson rows of the class home, one title each. */
public class CourseTcpAdapter extends RecyclerView.Adapter<CourseTcpAdapter.ViewHolder> {

    private final Context context;
    private final List<TcpItem> items;
    private final OnActionListener callback;

    public CourseTcpAdapter(Context context, List<TcpItem> items, OnActionListener callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params and leaves attaching the row to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.ai_item_course_tcp, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.titleText.setText(items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so with null the adapter reports no rows and
        // onBindViewHolder, which reads items directly, is never called.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleText;

        ViewHolder(View itemView) {
            super(itemView);
            // The title view is looked up once per holder and reused on every bind.
            titleText = itemView.findViewById(R.id.tv_tcp_title);
        }
    }
}
