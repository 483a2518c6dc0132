/*
 * Keeps its own ArrayList copy of the rows given at construction, or an empty list for null, and
 * serves count, item and position-as-id from it; subclasses supply only getView.
 */
package com.evdanix.cet.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 相当于包含一个List的BaseAdapter
 * @param <T> 适配的数据类型
 */
public abstract class ListBackedAdapter<T> extends BaseAdapter {
    private List<T> items = new ArrayList<>();

    public ListBackedAdapter(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * Returns the backing list itself, so edits made through it are not announced; call
     * notifyDataSetChanged after them.
     */
    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * datas must not be null, since ArrayList.addAll rejects a null collection.
     */
    public void addAll(Collection<? extends T> datas) {
        items.addAll(datas);
        notifyDataSetChanged();
    }

    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
            notifyDataSetChanged();
        }
    }
}
