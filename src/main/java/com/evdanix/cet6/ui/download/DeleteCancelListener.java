/*
 * Cancel button of the delete dialog on DLocalVideoListActivity: it only closes the dialog, and
 * the activity argument is not kept.
 */
package com.evdanix.cet6.ui.download;

import android.content.DialogInterface;

/** Keeps the downloaded video. */
class DeleteCancelListener implements DialogInterface.OnClickListener {

	DeleteCancelListener(DLocalVideoListActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
