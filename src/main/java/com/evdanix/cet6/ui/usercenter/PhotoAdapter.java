/*
 * Builds the rows from two parallel arrays. TITLES gives each row's text, and SCREENS gives the
 * activity class that getItem returns for ItemClickListener to start. getCount reads TITLES while
 * getItem indexes SCREENS, so both arrays must keep the same length and order.
 */
package com.evdanix.cet6.ui.usercenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.cet6.R;
import com.evdanix.cet6.ui.download.DMainActivity;

/** The user centre's rows: profile, photos, settings, offline cache, feedback, team and about, each opening its screen. */
class PhotoAdapter extends BaseAdapter {

	static final int[] TITLES = {R.string.userinfo, R.string.cet6_my_photos, R.string.setting, R.string.offline_cache,
			R.string.send_idea, R.string.team, R.string.about};
	/**
	 * Index i opens the screen for TITLES[i]; for example, position 3 shows offline_cache and
	 * opens DMainActivity.
	 */
	static final Class<?>[] SCREENS = {UserinfoActivity.class, PhotoActivity.class, SettingActivity.class, DMainActivity.class,
			ResponseActivity.class, TeamActivity.class, AboutActivity.class};

	private final Activity activity;

	PhotoAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public Object getItem(int position) {
		return SCREENS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when given; each row is a plain simple_list_item_1 text view.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
		view.setText(TITLES[position]);
		return view;
	}
}
