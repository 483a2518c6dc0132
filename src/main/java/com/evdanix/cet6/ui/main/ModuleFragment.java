package com.evdanix.cet6.ui.main;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.cet6.R;

/**
 * One page of the main screen's guide (pages 0 to 3, one per section); a tap goes on to the next
 * page, and after the last one the guide goes away.
 */
public class ModuleFragment extends Fragment implements View.OnClickListener {

	private static final String ARG_INDEX = "index";

	private MainActivity activity;
	private int index;

	public ModuleFragment() {
	}

	ModuleFragment(MainActivity activity, int index) {
		this.activity = activity;
		this.index = index;
		Bundle args = new Bundle();
		args.putInt(ARG_INDEX, index);
		setArguments(args);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// One the system recreates (say on a turn of the screen) comes through the empty
		// constructor: its page is in its arguments, and it joins the new screen as its guide.
		this.activity = (MainActivity) activity;
		this.activity.currentFragment = this;
		if (getArguments() != null) {
			index = getArguments().getInt(ARG_INDEX);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cet6_module_guide, container, false);
		((TextView) view.findViewById(R.id.guide_text))
				.setText(getResources().getStringArray(R.array.cet6_guide_pages)[index]);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (activity != null) {
			activity.fragmentIndex = index + 1;
			activity.showFragment();
		}
	}
}
