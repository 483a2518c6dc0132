package com.evdanix.cet6.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** Plain text rows, one for each item of the list its screen holds now (none before it loads). */
public abstract class TextRowAdapter<T> extends BaseAdapter {

	private final Context context;

	protected TextRowAdapter(Context context) {
		this.context = context;
	}

	/** The screen's current items, or null. */
	protected abstract List<T> items();

	protected abstract CharSequence label(T item);

	@Override
	public int getCount() {
		return items() == null ? 0 : items().size();
	}

	@Override
	public Object getItem(int position) {
		return items().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
		view.setText(label(items().get(position)));
		return view;
	}
}
