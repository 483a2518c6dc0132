package com.evdanix.cet6.fm.config;

import com.evdanix.cet6.business.entity.Plan;
import com.evdanix.cet6.business.entity.Words;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.R;
import com.lidroid.xutils.exception.DbException;

/**
 * Fixed settings of the CET-6 screens: the word-book size, the study plan's word count, the speech
 * engine's parameters, the alarm actions of the reminders and the app's folder on the card.
 */
public class AppConfig {

	private static final String ACTION_PREFIX = "com.evdanix.cet6.action.";

	/** The number of words in the word book. */
	public static long getWordsTotal() {
		try {
			return DbHelper.getDbUtils().count(Words.class);
		} catch (DbException e) {
			return 0;
		}
	}

	/** The word count of the saved study plan, or the whole word book without a plan. */
	public static long getPlanWordsCount() {
		try {
			Plan plan = DbHelper.getDbUtils().findFirst(Plan.class);
			if (plan != null && plan.getWordSize() > 0) {
				return plan.getWordSize();
			}
		} catch (DbException e) {
		}
		return getWordsTotal();
	}

	/** The iFlytek speech parameters (its app id). */
	public static String getSpeechParams() {
		return "appid=" + MyApp.getInstance().getApplicationContext().getString(R.string.xunfei_app_key);
	}

	public static String getDailyWarnAction() {
		return ACTION_PREFIX + "DAILY_WARN";
	}

	public static String getReminder1DayAction() {
		return ACTION_PREFIX + "REMINDER_1DAY";
	}

	public static String getReminder2DayAction() {
		return ACTION_PREFIX + "REMINDER_2DAY";
	}

	public static String getReminder3DayAction() {
		return ACTION_PREFIX + "REMINDER_3DAY";
	}

	public static String getReminder7DayAction() {
		return ACTION_PREFIX + "REMINDER_7DAY";
	}

	/** The app's folder under the external storage root. */
	public static String getAppFolder() {
		return "cet6";
	}

	/** Whether course videos of type 1 and 2 play from the second source. */
	public static boolean useAltVideoSource() {
		return false;
	}

	/** The app id of the Xiaomi account sign-in. */
	public static long getXiaomiAppId() {
		return Long.parseLong(MyApp.getInstance().getApplicationContext().getString(R.string.cet6_xiaomi_app_id));
	}
}
