/*
 * Turns alarm broadcasts into study-reminder notifications. onReceive compares the incoming action
 * with the five actions from AppConfig and calls one builder method per action. The daily action
 * also starts BsService, which reschedules the login reminders. Each builder creates a legacy
 * Notification with the launcher icon, ticker text and sound. It then converts it through
 * Notification.Builder.recoverBuilder to add a title, a text and a tap intent that opens
 * MainActivity, and posts it. The four absence reminders post under one shared id, while the daily
 * warning uses its own id and fires only when enabled and near the configured time.
 */
package com.evdanix.cet6.ui.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evdanix.cet6.R;
import com.evdanix.cet6.fm.config.AppConfig;
import com.evdanix.cet6.ui.main.MainActivity;
import com.evdanix.cet6.ui.service.BsService;
import com.lidroid.xutils.util.LogUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class NotifyAlarmReceiver extends BroadcastReceiver {

    /**
     * Set at the start of each onReceive so the private builders can reach resources and system
     * services; it holds only the context of the most recent broadcast.
     */
    private Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
    	this.context = context;
    	
        //每日提醒
    	if(AppConfig.getDailyWarnAction().equals(intent.getAction())){
    		//发送每日提醒通知，并启动服务
        	showDailyWarning();
        	
        	Intent serviceIntent = new Intent(this.context, BsService.class);
            this.context.startService(serviceIntent);
    	}
        
        
        // These four actions are the ones BsService.setReminderAlarm puts on its alarm intents,
        // chosen from the whole days since the last login.
        if(AppConfig.getReminder1DayAction().equals(intent.getAction())){
        	 //24小时后没学习通知广播
        	showStudyReminder24h();
        }
        
        if(AppConfig.getReminder2DayAction().equals(intent.getAction())){
        	//48小时没登录然后通知广播
        	showStudyReminder48h();
        }
        
        if(AppConfig.getReminder3DayAction().equals(intent.getAction())){
        	//3天都没出现词汇的记忆
        	showNoLongWordReminder();
        }
        
        if(AppConfig.getReminder7DayAction().equals(intent.getAction())){
        	//7日提醒机制
        	showOneWeekReminder();
        	
        }
        
        
    }
 
    
    /**
     * 24小时未登录提醒
     * */
  private void showStudyReminder24h() {
  	LogUtils.e("------------------1---------------------");
  	NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  	        int icon = R.drawable.ic_launcher;
  	        CharSequence tickerText = context.getString(R.string.warn_everyday);
  	        long when = System.currentTimeMillis();
  	 
  	        Notification notification = new Notification(icon, tickerText, when);
  	 
  	        CharSequence contentTitle = context.getString(R.string.as_24_title);
  	        CharSequence contentText = context.getString(R.string.as_24__msg);
  	 
  	        Intent notificationIntent = new Intent(context, MainActivity.class);
  	        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
  	        // Every builder here uses the same request code and target with FLAG_UPDATE_CURRENT,
  	        // so they all resolve to one PendingIntent whose contents are updated each time.
  	        // Tapping any reminder opens MainActivity in a new task or clears the activities above
  	        // it.
  	        PendingIntent contentIntent = PendingIntent.getActivity(context, R.string.app_name, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
  	        notification.flags = Notification.FLAG_AUTO_CANCEL;
  	        notification.defaults |= Notification.DEFAULT_SOUND; //打开声音
  	        // recoverBuilder rebuilds a builder from the legacy notification and keeps its icon,
  	        // ticker, timestamp, auto-cancel flag and default sound, so only the title, text and
  	        // tap target are set here.
  	        notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
  	 
  	        // The id R.string.app_name is shared with the 48-hour, 3-day and 7-day reminders, so
  	        // posting one replaces whichever of them is still shown.
  	        notificationManager.notify(R.string.app_name, notification);
  	        
      }


/**
 * 48小时未登录提醒
 * */
private void showStudyReminder48h() {
	LogUtils.e("------------------2---------------------");
	NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	        int icon = R.drawable.ic_launcher;
	        CharSequence tickerText = context.getString(R.string.warn_everyday);
	        long when = System.currentTimeMillis();
	 
	        Notification notification = new Notification(icon, tickerText, when);
	 
	        CharSequence contentTitle = context.getString(R.string.as_48_title);
	        CharSequence contentText = context.getString(R.string.as_48_msg);
	 
	        Intent notificationIntent = new Intent(context, MainActivity.class);
	        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        PendingIntent contentIntent = PendingIntent.getActivity(context, R.string.app_name, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	        notification.flags = Notification.FLAG_AUTO_CANCEL;
	        notification.defaults |= Notification.DEFAULT_SOUND; //打开声音
	        notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
	 
	        notificationManager.notify(R.string.app_name, notification);
	        
    }



    
    /**
     * 3天没有新词汇记忆提醒
     * */
    private void showNoLongWordReminder() {
    	
    	LogUtils.e("------------------3---------------------");
  	NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  	        int icon = R.drawable.ic_launcher;
  	        CharSequence tickerText = context.getString(R.string.warn_everyday);
  	        long when = System.currentTimeMillis();
  	 
  	        Notification notification = new Notification(icon, tickerText, when);
  	 
  	        // The 3-day reminder differs from the 24-hour and 48-hour ones only in its title and
  	        // message strings.
  	        CharSequence contentTitle = context.getString(R.string.study_word_no_long);
  	        CharSequence contentText = context.getString(R.string.study_word_no_long_msg);
  	 
  	        Intent notificationIntent = new Intent(context, MainActivity.class);
  	        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
  	        PendingIntent contentIntent = PendingIntent.getActivity(context, R.string.app_name, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
  	        notification.flags = Notification.FLAG_AUTO_CANCEL;
  	        notification.defaults |= Notification.DEFAULT_SOUND; //打开声音
  	        notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
  	 
  	        notificationManager.notify(R.string.app_name, notification);
  	        
      }
    
    
    /**
     * 7日提醒机制
     * */
    private void showOneWeekReminder() {
    	LogUtils.e("------------------7---------------------");
    	NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    	        int icon = R.drawable.ic_launcher;
    	        CharSequence tickerText = context.getString(R.string.warn_everyday);
    	        long when = System.currentTimeMillis();
    	 
    	        Notification notification = new Notification(icon, tickerText, when);
    	 
    	        // The 7-day title and message come from the need_study_one_week strings; the
    	        // ticker stays the shared daily-warning text.
    	        CharSequence contentTitle = context.getString(R.string.need_study_one_week);
    	        CharSequence contentText = context.getString(R.string.need_study_one_week_msg);
    	 
    	        Intent notificationIntent = new Intent(context, MainActivity.class);
    	        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
    	        		Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	        PendingIntent contentIntent = PendingIntent.getActivity(context, R.string.app_name, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    	        notification.flags = Notification.FLAG_AUTO_CANCEL;
    	        notification.defaults |= Notification.DEFAULT_SOUND; //打开声音
    	        notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
    	 
    	        notificationManager.notify(R.string.app_name, notification);
    	        
        }

  
    
    
	/**
	 * 每日预警通知~ 提醒背词汇
	 */
	private void showDailyWarning() {
		LogUtils.e("------------------everday---------------------");
		Calendar c = Calendar.getInstance(TimeZone.getDefault());
		c.setTimeInMillis(System.currentTimeMillis());
		// WARN_TIME holds "HH:mm" with "19:00" as the default, and WARN_EVERYDAY gates the
		// notification. Both are read from the same "cet-setting" file that BsService opens in
		// multi-process mode.
		SharedPreferences setting = context.getSharedPreferences("cet-setting",Context.MODE_MULTI_PROCESS);
		String timestr = setting.getString("WARN_TIME", "19:00");
		String[] times = timestr.split(":");// 用":"把字符串拆分成数组
		if (times.length > 0) {
			// c becomes today's date at the configured hour and minute, with seconds and millis
			// cleared, so the gap measured below is exact.
			c.set(Calendar.HOUR_OF_DAY, Integer.valueOf(times[0]));
			c.set(Calendar.MINUTE, Integer.valueOf(times[1]));
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);//毫秒
			
			LogUtils.e("---------------------------getEveryDay----------------------------------");
			
			// Fires when the configured time is less than ten minutes ahead or has already passed
			// today. With 19:00, at 18:55 the gap is 5 minutes and it fires; at 20:10 the gap is
			// negative and it fires; at 18:00 the gap is 60 minutes and nothing is shown.
			if (c.getTimeInMillis() - System.currentTimeMillis() < 1000 * 60 * 10) {//10分钟
				
				// Off by default: unless WARN_EVERYDAY was stored as true, no notification is
				// posted even when the time matches.
				if (setting.getBoolean("WARN_EVERYDAY", false)) {
					NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					int icon = R.drawable.ic_launcher;
					CharSequence tickerText = context.getString(R.string.warn_everyday);
					long when = System.currentTimeMillis();

					Notification notification = new Notification(icon, tickerText, when);

					CharSequence contentTitle = context.getString(R.string.warn_everyday);
					//每次提示内容都是相同的
					CharSequence contentText = context.getString(R.string.studt_words_warn_msg);

					Intent notificationIntent = new Intent(context, MainActivity.class);
					notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					PendingIntent contentIntent = PendingIntent.getActivity(context, R.string.app_name, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.defaults |= Notification.DEFAULT_SOUND; //打开声音
					// Posted under R.string.warn_everyday rather than the id the absence reminders
					// share, so the daily warning and an absence reminder can both be shown at
					// once.
					notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();

					// 把它传递到通知管理器中
					notificationManager.notify(R.string.warn_everyday, notification);
				}

			}
		}
	}

}
