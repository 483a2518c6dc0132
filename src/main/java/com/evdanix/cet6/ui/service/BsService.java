/*
 * Background service that, on each start, schedules the next absence reminder, records the
 * installed version code and restarts the daily alarm. scheduleLoginReminder reads the last-login
 * date and login count from the UserParams table and counts whole days since that date. For gaps
 * of exactly 1, 2, 3 or 7 days it calls setReminderAlarm, which arms a one-shot RTC_WAKEUP alarm
 * that delivers the matching action to NotifyAlarmReceiver. Settings live in the shared
 * "cet-setting" preferences.
 */
package com.evdanix.cet6.ui.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.evdanix.cet6.business.entity.User;
import com.evdanix.cet6.business.entity.UserParams;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.config.AppConfig;
import com.evdanix.cet6.fm.util.CommonUtils;
import com.evdanix.cet6.fm.download.DServiceForCet6;
import com.evdanix.cet6.ui.receiver.NotifyAlarmReceiver;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class BsService extends Service {
	private Context appContext;
	private int userId = 0;
	/**
	 * Read once when the service object is constructed and never reassigned; when it is null,
	 * userId keeps its default 0.
	 */
	private User currentUser = MyApp.getInstance().getUser();

	/**
	 * 记录app版本
	 */
	private void recordAppVersion() {
		int new_version = CommonUtils.getVersionCode();
		SharedPreferences setting = getSharedPreferences("cet-setting", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = setting.edit();
		int old_version = setting.getInt("REGIST_VERSION", 0);
		// A stored 0 means no version has been recorded yet. Both branches store the current code
		// and differ only in their log line; an unchanged version writes nothing.
		if (old_version != 0) {
			if (new_version != old_version) {
				// 版本更新
				editor.putInt("REGIST_VERSION", new_version);
				editor.commit();
				LogUtils.e("------------"+"version update"+"--------------");
			}
		} else {
			// 首次安装
			editor.putInt("REGIST_VERSION", new_version);
			editor.commit();
			LogUtils.e("------------"+"first install"+"--------------");
		}
	}
	
	/**
	 * 设置通知
	 * @param userId
	 */
	private void scheduleLoginReminder(int userId) {
		SharedPreferences setting = getSharedPreferences("cet-setting", Context.MODE_MULTI_PROCESS);
		try {
			UserParams lastLoginTimeUserParams;
			// -1 drops the user filter and takes the first last_login_time row of any user; any
			// other id, including the default 0, filters on that user.
			if(userId != -1){
				lastLoginTimeUserParams = DbHelper.getDbUtils().findFirst(Selector.from(UserParams.class).where("userId", "=", userId).and("key", "=", "last_login_time"));
			}else{
				lastLoginTimeUserParams = DbHelper.getDbUtils().findFirst(Selector.from(UserParams.class).where("key", "=", "last_login_time"));
			}
			UserParams login_count ;
			if(userId != -1){
				login_count = DbHelper.getDbUtils().findFirst(Selector.from(UserParams.class).where("userId", "=", userId).and("key", "=", "login_count"));
			}else{
				login_count = DbHelper.getDbUtils().findFirst(Selector.from(UserParams.class).where("key", "=", "login_count"));
			}

			//生成几天后提醒的通知
			//现在时间 系统时间
			Calendar nowCalendar = null;
			//上一次登陆时间
			Calendar reminderCalendar = null;
			//日期格式
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			// No alarm is set when no last-login row exists, or when the query or the date parsing
			// throws; both exceptions are swallowed.
			if (lastLoginTimeUserParams != null) {
				String last_login_time_string = lastLoginTimeUserParams.getValue();
				 nowCalendar = Calendar.getInstance(TimeZone.getDefault());
				 reminderCalendar = Calendar.getInstance(TimeZone.getDefault());
				try {
					LogUtils.e("----------------------------lastLoginTime----------------------"+last_login_time_string);
					reminderCalendar.setTimeInMillis(df.parse(last_login_time_string).getTime());
					
					
					// Counts whole calendar days between the two dates. Last login Mar 1 and today Mar 8
					// give 7. Across New Year, Dec 31 to Jan 1 gives 1.
					nowCalendar.setTimeInMillis(df.parse(df.format(nowCalendar.getTime())).getTime());
					// Formatting and reparsing today truncates it to midnight, matching the parsed
					// last-login date. Rounding the millisecond gap to days also absorbs
					// daylight-saving shifts: a 23-hour or 25-hour span between the two midnights
					// still rounds to 1.
					int dayOfYearInterval = (int) Math.round((nowCalendar.getTimeInMillis() - reminderCalendar.getTimeInMillis()) / 86400000.0);
					
					 // Only these four gaps schedule anything, and each needs a login_count row.
					 // The alarm's time of day comes from the LAST_LOGIN_TIME preference, not from
					 // the database date.
					 if (dayOfYearInterval == 7) {// 7天
						 if (login_count != null) {// 已经登录过
							LogUtils.e("-----------7天啦!----------------");
							setReminderAlarm(7, setting.getLong("LAST_LOGIN_TIME",0));
					    } 
					} else if (dayOfYearInterval == 3) {// 3天
						if (login_count != null) {
							LogUtils.e("-----------3天啦!----------------");
							setReminderAlarm(3, setting.getLong("LAST_LOGIN_TIME",0));
						}
					} else if (dayOfYearInterval == 2) {// 2天
						if (login_count != null) {
							LogUtils.e("-----------2天啦!----------------");
							setReminderAlarm(2, setting.getLong("LAST_LOGIN_TIME",0));
						}
					} else if (dayOfYearInterval == 1) {
						// 1天
						if (login_count != null) {
							LogUtils.e("-----------1天啦!----------------");
							setReminderAlarm(1, setting.getLong("LAST_LOGIN_TIME",0));
						}
					}

				} catch (ParseException e) {
					// 解析出错
				}

			}
		} catch (DbException e) {

		}

	}
	
	
	/**
	 * 把任务添加到alarm.
	 * @param type 1 is 1day; 2 is 2day; 3 is 3day; 7 is 7day
	 * @param lastLoginTime
	 */
	private void setReminderAlarm(int type, long lastLoginTime){
		// NotifyAlarmReceiver matches on the action chosen below; a type other than 1, 2, 3 or 7
		// leaves the intent with no action.
		Intent intent = new Intent(this,NotifyAlarmReceiver.class);
		AlarmManager am =(AlarmManager) super.getSystemService(Service.ALARM_SERVICE);
		switch (type) {
		
		case 1:
			intent.setAction(AppConfig.getReminder1DayAction());
			break;
		case 2:
			intent.setAction(AppConfig.getReminder2DayAction());
			break;
		case 3:
			intent.setAction(AppConfig.getReminder3DayAction());
			break;
		case 7:
			intent.setAction(AppConfig.getReminder7DayAction());
			break;
			

		default:
			break;
		}
		
		Calendar nowCalendar = Calendar.getInstance(TimeZone.getDefault());//现在时间
		Calendar reminderCalendar = Calendar.getInstance(TimeZone.getDefault());
		reminderCalendar.setTimeInMillis(lastLoginTime);
		
		// Keeps the hour, minute and second of lastLoginTime but moves them onto today's date.
		// With a last login at 20:30, running at 15:00 gives today 20:30, while running at 21:00
		// pushes the alarm to tomorrow 20:30.
		reminderCalendar.set(Calendar.YEAR, nowCalendar.get(Calendar.YEAR));//设置年份
		reminderCalendar.set(Calendar.DAY_OF_YEAR, nowCalendar.get(Calendar.DAY_OF_YEAR));//设置当天
		reminderCalendar.set(Calendar.MILLISECOND, 0);//毫秒
		
		if(reminderCalendar.getTimeInMillis() < System.currentTimeMillis()){
			reminderCalendar.add(Calendar.DAY_OF_MONTH, 1);//已过则推迟一天
		}
		
		// PendingIntent matching compares actions, so each reminder type gets its own
		// PendingIntent despite the shared request code 0. Cancelling first drops any earlier
		// alarm of the same type before it is re-armed.
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		LogUtils.e("================="+reminderCalendar.get(Calendar.MONTH)+"============="+reminderCalendar.get(Calendar.DAY_OF_MONTH)+"========================="+reminderCalendar.get(Calendar.HOUR_OF_DAY)+"================================"+reminderCalendar.get(Calendar.MINUTE));
		am.cancel(pi);
		if (reminderCalendar.getTimeInMillis() > System.currentTimeMillis()) {
			//定时提醒
			am.set(AlarmManager.RTC_WAKEUP, reminderCalendar.getTimeInMillis(), pi);
			
		}

		
	}
	

	
	

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		appContext = this;
	}

	@Override
	public void onDestroy() {
		// Only re-assigns appContext before starting the download service through its action
		// (within this app's package).
		onCreate();
		// The download service is started through its action only when it is not already running.
		if(!DServiceForCet6.isServiceRunning(appContext)){
			Intent intent = new Intent("cet4download.service.action").setPackage(appContext.getPackageName());
			appContext.startService(intent);
		}
		
	}
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// userId stays 0 when no user is loaded, which selects rows for user 0 rather than taking
		// the unfiltered -1 branch.
		if(currentUser != null){
			userId = currentUser.getId();	
		}
		//任务设置 学习提醒 1天、2天、3天、7天
		scheduleLoginReminder(userId);
		recordAppVersion();//记录版本
		CommonUtils.startDailyAlarm();
		LogUtils.e("--------------------------service onStartCommand-------------------------------");
		// Returns Service's default start mode.
		return super.onStartCommand(intent, flags, startId);
	}

}
