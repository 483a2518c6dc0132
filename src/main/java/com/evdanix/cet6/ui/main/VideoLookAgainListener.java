package com.evdanix.cet6.ui.main;

import android.content.DialogInterface;

/** The login dialog's "look again": closes the dialog and stays on the screen. */
class VideoLookAgainListener implements DialogInterface.OnClickListener {

	VideoLookAgainListener(VideoActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
