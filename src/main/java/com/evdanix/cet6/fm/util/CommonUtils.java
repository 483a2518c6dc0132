package com.evdanix.cet6.fm.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.evdanix.cet6.api.ApiService;
import com.evdanix.cet6.business.entity.User;
import com.evdanix.cet6.business.entity.WordsState;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.config.AppConfig;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.ui.receiver.NotifyAlarmReceiver;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.Calendar;
import java.util.List;

/**
 * Small helpers of the CET-6 screens.
 */
public class CommonUtils {

	/** True for null or an empty string. */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** True for a well-formed e-mail address such as a@b.cn. */
	public static boolean isEmail(String s) {
		return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** True when the device has a connected network. */
	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) MyApp.getInstance().getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Converts dp to pixels at the screen's density, rounded. */
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The same check as {@link #isEmail}. */
	public static boolean isEmailValid(String s) {
		return isEmail(s);
	}

	/** True when the nickname holds anything but letters, digits, Chinese characters and "_". */
	public static boolean hasSpecialChars(String s) {
		return !s.matches("[\\w\\u4e00-\\u9fa5]*");
	}

	/** True when the connected network is Wi-Fi. */
	public static boolean isWifi() {
		ConnectivityManager cm = (ConnectivityManager) MyApp.getInstance().getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** The installed version code, 0 when unknown. */
	public static int getVersionCode() {
		Context context = MyApp.getInstance().getApplicationContext();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** Starts the QQ sign-in again (profile completion after a QQ login). */
	public static void authorizeQq(Context context) {
		ShareSDK.getPlatform(context, QZone.NAME).authorize();
	}

	/** Starts the Weibo sign-in again (profile completion after a Weibo login). */
	public static void authorizeWeibo(Context context) {
		ShareSDK.getPlatform(context, SinaWeibo.NAME).authorize();
	}

	/**
	 * Sets the daily study warning for today's "WARN_TIME" ("HH:mm", default 19:00), or tomorrow's
	 * when that has passed; the receiver shows it and starts the service, which sets the next one.
	 */
	public static void startDailyAlarm() {
		Context context = MyApp.getInstance().getApplicationContext();
		String[] time = context.getSharedPreferences("cet-setting", Context.MODE_MULTI_PROCESS)
				.getString("WARN_TIME", "19:00").split(":");
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, Integer.valueOf(time[0]));
		c.set(Calendar.MINUTE, Integer.valueOf(time[1]));
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		if (c.getTimeInMillis() < System.currentTimeMillis()) {
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		Intent intent = new Intent(context, NotifyAlarmReceiver.class).setAction(AppConfig.getDailyWarnAction());
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
	}

	/** Sends the signed-in user's learned words (state 2) to the server, when there is a network. */
	public static void syncRecords() {
		User user = MyApp.getInstance().getUser();
		if (user == null || !isNetworkAvailable()) {
			return;
		}
		StringBuilder ids = new StringBuilder();
		try {
			List<WordsState> learned = DbHelper.getDb().findAll(Selector.from(WordsState.class).where("state", "=", 2));
			if (learned != null) {
				for (WordsState state : learned) {
					ids.append(ids.length() > 0 ? "," : "").append(state.getWordsid());
				}
			}
		} catch (DbException e) {
			return;
		}
		new ApiService().syncRecords(user.getId(), ids.toString(), new Handler(Looper.getMainLooper()));
	}

	/** True when the connected network is a mobile (2G/3G/4G) one. */
	public static boolean isMobileNetwork() {
		return isNetworkAvailable() && !isWifi();
	}

	/** Whether videos may play on the mobile network (the settings' "ALLOW_234"). */
	public static boolean isMobilePlayAllowed() {
		return settings().getBoolean("ALLOW_234", false);
	}

	/** Whether playing needs a login (the settings' "LOGIN_TO_PLAY", off unless set). */
	public static boolean isRestricted() {
		return settings().getBoolean("LOGIN_TO_PLAY", false);
	}

	/** The space the app's files use and what is left free on their storage, e.g. "已用 12.0M，剩余 3.2G". */
	public static String getCacheSizeText() {
		File root = new File(FileUtils.getRootDir());
		return "已用 " + Formatter.formatFileSize(MyApp.getInstance().getApplicationContext(), sizeOf(root)) + "，剩余 "
				+ Formatter.formatFileSize(MyApp.getInstance().getApplicationContext(), root.getUsableSpace());
	}

	/** The share of the storage that is used, 0–100. */
	public static int getCacheProgress() {
		File root = new File(FileUtils.getRootDir());
		long total = root.getTotalSpace();
		return total == 0 ? 0 : (int) ((total - root.getUsableSpace()) * 100 / total);
	}

	/** Shares the text through the system's share chooser (the image path and silent flag are not used). */
	public static void showShare(Context context, String imagePath, boolean silent, String text) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(send, text).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	private static long sizeOf(File f) {
		File[] children = f.listFiles();
		if (children == null) {
			return f.length();
		}
		long size = 0;
		for (File c : children) {
			size += sizeOf(c);
		}
		return size;
	}

	private static android.content.SharedPreferences settings() {
		return MyApp.getInstance().getApplicationContext().getSharedPreferences("cet-setting", Context.MODE_MULTI_PROCESS);
	}
}
