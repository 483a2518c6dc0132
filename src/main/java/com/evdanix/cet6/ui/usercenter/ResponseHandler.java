package com.evdanix.cet6.ui.usercenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.evdanix.cet6.R;
import com.evdanix.cet6.api.ApiService;
import com.evdanix.cet6.ui.view.ToastUtil;

/** Takes the answer to a sent feedback: hides the progress bar, thanks and closes, or tells why not. */
class ResponseHandler extends Handler {

	private final ResponseActivity activity;

	ResponseHandler(ResponseActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressBar.setVisibility(ProgressBar.GONE);
		if (msg.what == ApiService.OK) {
			ToastUtil.show(activity, activity.getString(R.string.send_idea_ok), Toast.LENGTH_SHORT);
			activity.finish();
		} else {
			ToastUtil.show(activity, activity.getString(R.string.send_idea_fail), Toast.LENGTH_SHORT);
		}
	}
}
