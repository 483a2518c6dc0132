/*
 * Each category in the activity's list becomes one centered TextView in the popup. The item id is
 * the category's own id, not its position in the list.
 */
package com.evdanix.kj.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.kj.R;
import com.evdanix.kj.entity.Category;

/** The subject categories of the popup; the chosen one is green. */
class CategoryAdapter extends BaseAdapter {
	private final KjbMainActivity activity;

	CategoryAdapter(KjbMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.categories.size();
	}

	@Override
	public Category getItem(int position) {
		return activity.categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only when it is a TextView; any other kind of convertView is
		// replaced by a new TextView.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 20, 0, 20);
		view.setText(getItem(position).getCategory());
		// The chosen row is found by id, not by position, so the highlight follows
		// activity.categoryId. The color is set on every bind, so a reused row never keeps the
		// previous row's color.
		boolean chosen = getItem(position).getId() == activity.categoryId;
		view.setTextColor(chosen ? activity.getResources().getColor(R.color.my_green) : Color.DKGRAY);
		return view;
	}
}
