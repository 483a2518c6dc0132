/*
 * Draws rows from a list the screen owns and passes in, so getList hands back that same list and
 * the screen reads the onCheck flags stored on its beans. setEditMode only changes the flag that
 * onBindViewHolder reads, so rows already on screen switch mode once the adapter is notified of a
 * change. In edit mode a tap flips the bean's onCheck and rebinds that row; otherwise it goes to
 * the screen's item-click listener with the row's current position.
 */
package com.evdanix.duia_offline.ui.offlinecache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.duia_offline.R;
import com.evdanix.textdown.TextDownBean;

import java.util.List;

/**
 * The downloaded PDFs: title and class; in edit mode each row shows its check box and a tap
 * toggles onCheck, else a tap opens the PDF through the item-click listener.
 */
public class TkPdfAdapter extends RecyclerView.Adapter<TkPdfAdapter.Holder> {
    private final Context context;
    private final List<TextDownBean> list;
    private final AdapterView.OnItemClickListener listener;
    private boolean editMode;

    /**
     * The list is kept by reference, not copied, so the caller's additions and removals show here
     * after a notify.
     */
    public TkPdfAdapter(Context context, List<TextDownBean> list, AdapterView.OnItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    public List<TextDownBean> getList() {
        return list;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView className;
        final CheckBox check;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.offline_tk_pdf_title_tv);
            className = view.findViewById(R.id.offline_tk_pdf_class_tv);
            check = view.findViewById(R.id.offline_tk_pdf_check_cb);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.offline_item_tk_pdf, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TextDownBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        holder.className.setText(bean.getClassname());
        holder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Only onCheck 1 shows as checked; any other value shows an empty box.
        holder.check.setChecked(bean.getOnCheck() == 1);
        holder.itemView.setOnClickListener(v -> {
            // Read at click time, not bind time, so a row that has moved since binding reports its
            // current index.
            int at = holder.getAdapterPosition();
            if (editMode) {
                // Toggles 1 to 0 and any other value to 1, then rebinds the row so its check box
                // shows the new flag.
                bean.setOnCheck(bean.getOnCheck() == 1 ? 0 : 1);
                notifyItemChanged(at);
            } else if (listener != null) {
                // There is no AdapterView here, so the parent argument is null and the position is
                // passed as both position and id.
                listener.onItemClick(null, v, at, at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
