package com.evdanix.cet6.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.evdanix.cet6.R;
import com.evdanix.cet6.ui.usercenter.ResponseActivity;

/**
 * The player's ask button (opens the feedback screen) and the error popup's four icons, each of
 * which toggles its flag in {@code errorFlags} and shows itself selected or white.
 */
class VideoClickListener implements View.OnClickListener {

	private static final int[] IDS = {R.id.un_match_video, R.id.spell_error, R.id.content_error, R.id.format_error};
	private static final int[] WHITE = {R.drawable.btn_un_match_video_white, R.drawable.btn_spell_error_white,
			R.drawable.btn_content_error_white, R.drawable.btn_format_error_white};
	private static final int[] CHECKED = {R.drawable.btn_un_match_video, R.drawable.btn_spell_error,
			R.drawable.btn_content_error, R.drawable.btn_format_error};

	private final VideoActivity activity;

	VideoClickListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ask) {
			activity.startActivity(new Intent(activity, ResponseActivity.class));
			return;
		}
		for (int i = 0; i < IDS.length; i++) {
			if (v.getId() == IDS[i]) {
				activity.errorFlags[i] = activity.errorFlags[i] == 0 ? 1 : 0;
				((ImageView) v).setImageResource(activity.errorFlags[i] == 0 ? WHITE[i] : CHECKED[i]);
			}
		}
	}
}
