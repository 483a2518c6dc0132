package com.evdanix.cet6.ui.main;

import android.content.DialogInterface;

/** "Not enough mobile data": the video is not played. */
class NeedDialogPositiveListener implements DialogInterface.OnClickListener {

	NeedDialogPositiveListener(VideoActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
