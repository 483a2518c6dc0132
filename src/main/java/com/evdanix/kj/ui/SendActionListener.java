/*
 * Routes each composer button to its action on the activity by view id, so all these buttons can
 * share one listener. An id that matches none of the branches does nothing.
 */
package com.evdanix.kj.ui;

import android.view.View;

import com.evdanix.kj.R;

/** The composer's buttons: cancel, send, the voice and photo panels, re-record, gallery, camera. */
class SendActionListener implements View.OnClickListener {
	private final SendNewsActivity activity;

	SendActionListener(SendNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.send_bt_cancel) {
			activity.finish();
		} else if (id == R.id.send_bt_send) {
			activity.sendNews();
		} else if (id == R.id.voice_bt) {
			activity.toggleVoicePanel();
		} else if (id == R.id.photo_bt) {
			activity.togglePhotoPanel();
		} else if (id == R.id.bt_repeat) {
			activity.resetVoicePanel();
		} else if (id == R.id.bt_pics) {
			activity.openGallery();
		} else if (id == R.id.bt_camera) {
			activity.openCamera();
		}
	}
}
