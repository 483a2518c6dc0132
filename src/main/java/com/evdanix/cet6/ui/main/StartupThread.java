package com.evdanix.cet6.ui.main;

import com.evdanix.cet6.business.entity.User;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.fm.app.MyApp;
import com.lidroid.xutils.exception.DbException;

/**
 * The main screen's startup work off the main thread: opens the database (making its tables) and
 * takes back the user stored at the last login; then tells the screen it is done.
 */
class StartupThread extends Thread {

	private final MainActivity activity;

	StartupThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			if (MyApp.getInstance().getUser() == null) {
				MyApp.getInstance().setUser(DbHelper.getDb().findFirst(User.class));
			}
		} catch (DbException e) {
		}
		activity.handler.sendEmptyMessage(MainHandler.STARTUP_DONE);
	}
}
