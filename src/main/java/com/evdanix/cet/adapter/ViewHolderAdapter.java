/*
 * Base for list adapters that inflate a row once, attach a subclass-built Holder as its tag, and
 * rebind that holder by position when the row is reused. Subclasses provide the view, the holder
 * and its init and bind steps.
 */
package com.evdanix.cet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ViewHolderAdapter<T> extends BaseAdapter {
    public ArrayList<T> items = new ArrayList<>();
    public Context context;

    @Override
    public int getCount() {
        if (items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // A null entry comes back as null, and an out-of-range position throws from ArrayList.get.
        if (items.get(position) != null) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // init runs once per inflated row before the tag is set; bind runs on every call, for
            // fresh and recycled rows alike.
            convertView = createView(LayoutInflater.from(parent.getContext()));
            holder = createHolder(convertView);
            holder.init();
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    protected abstract View createView(LayoutInflater inflater);

    protected abstract Holder createHolder(View convertView);

    protected abstract class Holder {
        public abstract void init();

        public abstract void bind(int position);
    }
}
