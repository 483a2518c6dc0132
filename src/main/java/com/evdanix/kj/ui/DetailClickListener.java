/*
 * One listener serves every listed button. It compares the clicked view's id with each known id
 * and calls the matching NewsDetailActivity method. A view whose id matches none of them does
 * nothing.
 */
package com.evdanix.kj.ui;

import android.view.View;

import com.evdanix.kj.R;

/** The topic screen's buttons: back, send the reply, the voice and photo panels, re-record, gallery, camera. */
class DetailClickListener implements View.OnClickListener {
	private final NewsDetailActivity activity;

	DetailClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bar_back) {
			activity.finish();
		} else if (id == R.id.bt_send) {
			activity.sendReply();
		} else if (id == R.id.voice_bt) {
			activity.toggleVoicePanel();
		} else if (id == R.id.photo_bt) {
			activity.togglePhotoPanel();
		} else if (id == R.id.bt_repeat) {
			// Re-record goes through resetVoicePanel, which returns the voice panel to its
			// starting state.
			activity.resetVoicePanel();
		} else if (id == R.id.bt_pics) {
			activity.pickPhoto();
		} else if (id == R.id.bt_camera) {
			activity.takePhoto();
		}
	}
}
