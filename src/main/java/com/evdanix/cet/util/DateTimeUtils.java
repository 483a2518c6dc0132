/*
 * Formats, parses and compares times given as epoch millis, Date objects or yyyy-MM-dd strings, in
 * the default time zone. Most methods build a new SimpleDateFormat on each call, so no formatter
 * is shared between threads. Day differences are taken between midnights, and short Chinese labels
 * are produced for durations and elapsed time.
 */
package com.evdanix.cet.util;

import android.text.format.DateUtils;

import com.blankj.utilcode.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@Deprecated
public class DateTimeUtils {
    public static String formatYear(long time){
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy");
        return dateFormat.format(new Date(time));
    }
    public static String formatMonthDay(long time){
        SimpleDateFormat dateFormat=new SimpleDateFormat("MM月dd日");
        return dateFormat.format(new Date(time));
    }

    public static String formatChineseDate(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        return dateFormat.format(new Date(time));
    }

    /**
     * Formats now as yyyy-MM-dd and parses it back with 00:00:00 appended, giving today's local
     * midnight. If parsing fails, 0 is returned.
     */
    public static long getTodayStartMillis() {
        String todayStr = formatDate(System.currentTimeMillis());
        long time = 0;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(todayStr + " 00:00:00");
            time = date.getTime();
            System.out.println(time);
        } catch (ParseException e) {
            // ignore
        }
        return time;
    }

    public static String formatCompactDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        return dateFormat.format(date);
    }

    public static String formatDate(long time){
        SimpleDateFormat dateFormat = TimeUtils.getSafeDateFormat("yyyy-MM-dd");
        return dateFormat.format(new Date(time));
    }
    /**
     * True on even days of the month and false on odd ones; for example, the 14th gives true and
     * the 15th false.
     */
    public static boolean isDayEven() {
        SimpleDateFormat simpledateformat = new SimpleDateFormat("dd");
        Date currentTime = new Date();
        String str = simpledateformat.format(currentTime);
        int i = Integer.parseInt(str);
        if (i == 0) {
            return true;
        } else if (i % 2 != 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 计算两个日期相差多少天，精确到天。(day2-day1)
     */
    public static int daysBetween(Date day1,Date day2) throws ParseException
    {
        // Formatting and reparsing drops the time of day, so 23:00 on one day and 01:00 the next
        // count as 1 day apart.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        day1=formatter.parse(formatter.format(day1));
        day2=formatter.parse(formatter.format(day2));
        Calendar cal = Calendar.getInstance();
        cal.setTime(day1);
        long time1 = cal.getTimeInMillis();
        cal.setTime(day2);
        long time2 = cal.getTimeInMillis();
        // Dividing in double and rounding absorbs days of 23 or 25 hours across a daylight-saving
        // change; for example, 23 hours gives 0.96, which rounds to 1.
        long between_days=Math.round((time2-time1)/(1000d*3600*24));
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * Both strings must be yyyy-MM-dd, or ParseException is thrown. The result is negative when
     * bdate is earlier than smdate.
     */
    public static int daysBetweenStrings(String smdate,String bdate) throws ParseException
    {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(smdate));
        long time1 = cal.getTimeInMillis();
        cal.setTime(sdf.parse(bdate));
        long time2 = cal.getTimeInMillis();
        long between_days=Math.round((time2-time1)/(1000d*3600*24));
        return Integer.parseInt(String.valueOf(between_days));
    }
    /**
     * Splits a duration into days plus zero-padded hours, minutes and seconds; days are not
     * padded. For example, 90061000 ms gives 1天01:01:01.
     */
    public static String formatDuration(long timeLen) {
        long timeDay = timeLen / (3600 * 24 * 1000);
        String strTimeDay = "" + timeDay;

        long timeHour = timeLen / (1000 * 60 * 60) - timeDay * 24;
        String strTimeHour = "" + timeHour;
        if (String.valueOf(timeHour).length() < 2) {
            strTimeHour = "0" + timeHour;
        }

        long timeMinutes = timeLen / (1000 * 60) - timeDay * 24 * 60 - timeHour * 60;
        String strTimeMinutes = "" + timeMinutes;
        if (String.valueOf(timeMinutes).length() < 2) {
            strTimeMinutes = "0" + timeMinutes;
        }

        long timeSecond = timeLen / 1000 - timeDay * 24 * 3600 - timeHour * 3600 - timeMinutes * 60;
        String strTimeSecond = "" + timeSecond;
        if (String.valueOf(timeSecond).length() < 2) {
            strTimeSecond = "0" + timeSecond;
        }

        return strTimeDay
                + "天"
                + strTimeHour
                + ":"
                + strTimeMinutes
                + ":"
                + strTimeSecond;
    }

    /**
     * Only whole days are returned, truncated; for example, a 36-hour span gives 1天.
     */
    public static String formatDaysSpan(long timeBegin,long timeEnd) {
        long timeLen  = timeEnd - timeBegin;
        long timeDay = timeLen / (3600 * 24 * 1000);
        long timeHour = timeLen / (1000 * 60 * 60);
        long timeMinutes = timeLen / (1000 * 60);
        long timeSecond = timeLen / 1000;
        return timeDay
                + "天";
    }
    /**
     * 计算结束时间和开始时间的日期差 向上取整
     *
     * @param timeBegin (毫秒)
     * @param endTime (毫秒)
     */
    public static long ceilDaysBetween(long timeBegin,long endTime) {
        // Integer division plus one for any remainder: 1.5 days (129600000 ms) gives 1 with
        // remainder 43200000, so the result is 2. For a negative span the remainder is not
        // positive, so -1.5 days gives -1.
        long result = (endTime - timeBegin) / (1000 * 60 * 60 * 24);
        long rt = (endTime - timeBegin) % (1000 * 60 * 60 * 24);
        return result + (rt > 0 ? 1 : 0);
    }

    /**
     * 将时间yyyy-MM-dd 解析为毫秒，解析失败返回0
     */
    public static Long parseDateMillis(String dateStr) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long start = 0L;
        try {
            start = format.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return start;
    }

    /**
     * Truncates toward zero and narrows to int: 1999 ms gives 1, and -1999 ms gives -1.
     */
    public static int secondsBetween(long from, long to) {
        long intervalMilli = to - from;
        return (int) (intervalMilli / 1000);
    }

    /**
     * 获取当天开始时间
     */
    public static long getStartOfToday() {
        long now = System.currentTimeMillis();
        TimeZone tz = TimeZone.getDefault();
        Calendar cal = Calendar.getInstance(tz);
        cal.setTimeInMillis(now);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    //将过去的时间进行格式化  刚刚 30秒前  60分钟前...
    public static StringBuilder formatTimeAgo(long millisPast) {
        long second = millisPast / 1000 + 1;
        StringBuilder sb = new StringBuilder();
        if (second > 0 && second < 30) {
            sb.append("刚刚");

        } else if (second >= 30 && second < 60) {
            sb.append(second);
            sb.append("秒前");
        } else if (second >= 60 && second < 3600) {
            sb.append(second / 60);
            sb.append("分钟前");
        } else if (second >= 3600 && second < 86400) {
            long hour = second / 3600;
            long minute = (second % 3600) / 60;
            sb.append(hour);
            sb.append("小时");
            sb.append(minute);
            sb.append("分钟前");
        } else if (second >= 86400 && second < 259200) {
            sb.append(second / 86400);
            sb.append("天前");
        } else {
            sb.append("近期");
        }

        return sb;
    }


    /**
     * @return 截止到当天最后一毫秒的时间 23:59:59
     */
    public static long endOfDay(long date) {
        // Adds 24 hours minus 1 ms, so the result is 23:59:59.999 only when date is a day start
        // such as getStartOfToday().
        return date + DateUtils.DAY_IN_MILLIS - 1;
    }


}
