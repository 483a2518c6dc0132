package com.evdanix.cet6.ui.usercenter;

import android.app.Dialog;
import android.view.View;
import android.widget.TimePicker;

import com.evdanix.cet6.fm.util.CommonUtils;

/** Saves the picked time as the daily warning's "WARN_TIME" ("HH:mm"), sets the alarm anew and closes the picker. */
class TimeConfirmListener implements View.OnClickListener {

	private final SettingActivity activity;
	private final TimePicker timePicker;
	private final Dialog dialog;

	TimeConfirmListener(SettingActivity activity, TimePicker timePicker, Dialog dialog) {
		this.activity = activity;
		this.timePicker = timePicker;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.prefsEditor.putString("WARN_TIME",
				String.format("%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
		activity.prefsEditor.commit();
		CommonUtils.startDailyAlarm();
		activity.showWarnTime();
		dialog.dismiss();
	}
}
