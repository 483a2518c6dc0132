package com.evdanix.cet6.ui.login;

import android.content.DialogInterface;

import com.evdanix.cet6.business.entity.User;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.db.DbHelper;
import com.lidroid.xutils.exception.DbException;

/** Confirms leaving without a complete profile: the account is signed out and forgotten, the screen closes. */
class QuitConfirmListener implements DialogInterface.OnClickListener {

	private final CompleteUserinfoActivity activity;

	QuitConfirmListener(CompleteUserinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		try {
			DbHelper.getInstance().deleteAll(User.class);
		} catch (DbException e) {
		}
		MyApp.getInstance().clearUser();
		activity.finish();
	}
}
