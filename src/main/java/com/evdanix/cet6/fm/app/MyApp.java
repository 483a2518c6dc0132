package com.evdanix.cet6.fm.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.evdanix.cet6.business.entity.User;

/**
 * The older CET-6 app's application state: the signed-in user, the account a password reset is
 * for and whether that reset has finished. The running application is not this class, so it
 * holds the running application's context and keeps its values in that app's preferences.
 */
public class MyApp {

	private static MyApp instance;

	private User user;
	private boolean resetFinished;
	private boolean closeLogin;

	private final Context context;

	private MyApp(Context context) {
		this.context = context;
	}

	public Context getApplicationContext() {
		return context;
	}

	public static synchronized MyApp getInstance() {
		if (instance == null) {
			instance = new MyApp(Utils.getApp().getApplicationContext());
		}
		return instance;
	}

	public static boolean isLoggedIn() {
		return getInstance().isLogin();
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("cet-setting", Context.MODE_PRIVATE);
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void clearUser() {
		user = null;
	}

	public boolean isLogin() {
		return user != null;
	}

	public boolean isDebug() {
		return false;
	}

	/** The account (e-mail) entered on the forgotten-password screen. */
	public void saveEmail(String email) {
		prefs().edit().putString("account", email).commit();
	}

	public String getAccount() {
		return prefs().getString("account", "");
	}

	public boolean isResetFinished() {
		return resetFinished;
	}

	public void setResetFinished(boolean resetFinished) {
		this.resetFinished = resetFinished;
	}

	public boolean shouldCloseLogin() {
		return closeLogin;
	}

	public void setCloseLogin(boolean closeLogin) {
		this.closeLogin = closeLogin;
	}
}
