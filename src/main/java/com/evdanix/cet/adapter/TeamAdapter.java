/*
 * Shows a list of drawable resource ids as team_item rows, setting each row's iv_pc background to
 * the id at its position and reusing rows through a tag holder.
 */
package com.evdanix.cet.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evdanix.cet.R;

import java.util.ArrayList;

public class TeamAdapter extends BaseAdapter {

	ArrayList<Integer> iconIds;
	Activity activity;

	public TeamAdapter(Activity activity, ArrayList<Integer> iconIds) {
		this.activity = activity;
		this.iconIds = iconIds;
	}

	@Override
	public int getCount() {
		if (iconIds == null) {
			return 0;
		}
		return iconIds.size();
	}

	@Override
	public Object getItem(int position) {
		return iconIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder2 {
		ImageView icon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 viewHolder;
		View view;
		if (convertView == null) {
			viewHolder = new ViewHolder2();
			view = LayoutInflater.from(activity).inflate(R.layout.team_item, null);

			viewHolder.icon = (ImageView) view.findViewById(R.id.iv_pc);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder2) convertView.getTag();
			view = convertView;
		}
		// Each value must be a drawable resource id, because it goes straight to
		// setBackgroundResource; a recycled row has its background replaced here.
		viewHolder.icon.setBackgroundResource(iconIds.get(position));
		return view;
	}

}
