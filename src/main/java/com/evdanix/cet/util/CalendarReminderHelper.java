/*
 * Adds reminder events to the device calendar and deletes them again through the calendar content
 * provider. addEvent requires WRITE_CALENDAR and finds or creates a local calendar owned by an
 * account whose name and type come from the app type and package name. It inserts the event into
 * that calendar, then inserts a one-minute alert reminder for it. deleteEvent removes events
 * matching a start time, title and description. queryCalendarId and createCalendar share the
 * static account fields, so a calendar created on one call is found by the next.
 */
package com.evdanix.cet.util;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.library.duia_utils.StringConcatUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarReminderHelper {

    /**
     * These fields are evaluated once, when the class is loaded. accountType reads the package
     * name from ApplicationHelper's app context, so that context must be set before any method
     * here is first called.
     */
    private static String calendarName = "calendars_name_vendor_"+ AppTypeHelper.INSTANCE.getAPP_TYPE();//日历名称

    private static String accountName = "calendars_account_name_vendor_"+AppTypeHelper.INSTANCE.getAPP_TYPE() + "@.vendor.example";//普通账户名称格式

    private static String accountType = "calendars_account_type_vendor_"+ ApplicationHelper.Companion.getMAppContext().getPackageName();//同步帐户类型

    private static String displayName = calendarName;//日历显示名称


    /**
     * Returns false on a null context, a missing permission, no usable calendar, or a failed
     * insert. If the event is inserted but the reminder insert fails, the event stays in the
     * calendar and false is returned.
     */
    public static boolean addEvent(Context context, String title, String description,
                                   long starTime, long endTime) {
        if (context == null) {
            return false;
        }
        boolean hasReadCalendarPermission =
                ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        if (!hasReadCalendarPermission) {
            return false;
        }
        int identify = getOrCreateCalendarId(context);
        if (identify < 0) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(starTime);
        long start = calendar.getTime().getTime();
        calendar.setTimeInMillis(endTime);
        long end = calendar.getTime().getTime();

        ContentValues event = new ContentValues();
        event.put("title", title);
        event.put("description", description);
        // 插入账户
        event.put("calendar_id", identify);
        event.put("dtstart", start);
        event.put("dtend", end);
        event.put("hasAlarm", 1);
        // The provider requires a time zone for events that are not all-day, so the device default
        // zone is stored with the event.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        Uri newEvent = context.getContentResolver().insert(Uri.parse("content://com.android.calendar/events"),
                event);
        if (newEvent == null) {
            return false;
        }

        // 提醒
        long id = ContentUris.parseId(newEvent);
        if (id == 0) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, id);
        // The value 1 makes the alert fire one minute before dtstart.
        values.put(CalendarContract.Reminders.MINUTES, 1);//设置提醒提前时间
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri uri = context.getContentResolver().insert(Uri.parse("content://com.android.calendar/reminders"), values);
        if (uri == null) {
            return false;
        }
        if (ContentUris.parseId(uri) == 0) {//表示插入失败返回false
            return false;
        }
        return true;
    }

    /**
     * Matches rows whose start time, title and description all equal the arguments, in any
     * calendar on the device. starTime is compared as its decimal string, so it must be the exact
     * millisecond value given to addEvent. Returns true if at least one row was removed; a
     * provider exception is logged and yields false.
     */
    public static boolean deleteEvent(Context context, long starTime, String title,
                                      String description) {
        if (context == null) {
            return false;
        }
        boolean hasReadCalendarPermission =
                ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        if (!hasReadCalendarPermission) {
            return false;
        }

        String where =
                StringConcatUtils.concat(CalendarContract.Events.DTSTART, "=? AND ", CalendarContract.Events.TITLE, "=? AND ",
                        CalendarContract.Events.DESCRIPTION, "=?");
        int delNum = 0;
        try {
            delNum = context.getContentResolver()
                    .delete(Uri.parse("content://com.android.calendar/events"), where,
                            new String[] { String.valueOf(starTime), title, description });
        } catch (Exception e) {
            e.printStackTrace();
            com.tencent.mars.xlog.Log.d("CalendarReminderUtils", Log.getStackTraceString(e));
        }
        return delNum > 0 ? true : false;
    }

    //*************************************** 账户相关操作 ***************************************************
    /**
     * 获取日历id，若没有则创建一个并查询返回
     */
    private static int getOrCreateCalendarId(Context context) {
        // When no calendar exists, one is created and then looked up again, so the id returned
        // comes from the query. -1 means the lookup failed and creation either failed or was not
        // found afterwards.
        int calId = queryCalendarId(context);
        if (calId >= 0) {
            return calId;
        } else {
            long addAccountResult = createCalendar(context);
            if (addAccountResult >= 0) {
                return queryCalendarId(context);
            }
            return -1;
        }
    }

    /**
     * Returns the _ID of the first calendar row whose account name and type match the static
     * fields. It returns -1 when the query gives no cursor or no rows, and any cursor obtained is
     * closed.
     */
    private static int queryCalendarId(Context context) {
        Uri uri = Uri.parse("content://com.android.calendar/calendars");

        Cursor cursor = context.getContentResolver()
                .query(uri, null,
                        CalendarContract.Calendars.ACCOUNT_NAME + "=? AND "
                                + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                        new String[] { accountName, accountType }, null);
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }
        int cursorCount = 0;
        int id = -1;
        try {
            cursorCount = cursor.getCount();
            if (cursorCount <= 0) {
                return -1;
            }
            cursor.moveToFirst();
            int idColumn = cursor.getColumnIndex(CalendarContract.Calendars._ID);
            id = cursor.getInt(idColumn);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    /**
     * Inserts the calendar as a sync adapter, because the provider accepts calendar inserts only
     * with CALLER_IS_SYNCADAPTER set and the account name and type in the URI. Returns the new row
     * id, or -1 when the insert returns null.
     */
    private static long createCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();

        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, calendarName);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, displayName);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse("content://com.android.calendar/calendars");
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(
                        CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        long id = result == null ? -1 : ContentUris.parseId(result);
        return id;
    }
}
