/*
 * Date and duration helpers built on SimpleDateFormat and Calendar. They convert between
 * millisecond timestamps and "yyyy-MM-dd HH:mm:ss" text, compare timestamps with the current clock
 * (same day, day distance, elapsed-time thresholds), build relative "ago" labels from string
 * resources, and turn seconds into clock text. Most methods create a fresh formatter per call. The
 * static dateFormat is read only by getFormattedTime, and getDateFormat keeps one formatter per
 * thread in DateLocal. Parse failures in several methods give null, 0, "" or the original text
 * instead of an exception.
 */
package com.albetix.phone.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jcodecraeer.xrecyclerview.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Default locale; parsed only by getFormattedTime.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault());
    /**
     * Filled lazily by getDateFormat, so each thread gets its own SimpleDateFormat and none is
     * shared across threads.
     */
    public static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<SimpleDateFormat>();


    /**
     * 时间戳转时间日期
     *
     * @param milliseconds
     * @return
     */
    public static String millis2String(final long milliseconds) {
        // Uses the device's default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault());
        return format.format(new Date(milliseconds));
    }
    /**
     * 是否今天
     */
    public static boolean isToday(long time) {
        // Compares year and day-of-year in the default time zone, so any moment on the current
        // calendar day counts, whatever its hour.
        Calendar pre = Calendar.getInstance();
        pre.setTime(new Date(System.currentTimeMillis()));
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));
        if(cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            if(diffDay == 0)
                return true;
        }
        return false;
    }

    /**
     * Within the same year this is the day-of-year difference: positive for future days and
     * negative for past ones. Across a year boundary, both calendars are moved to midnight and the
     * millisecond gap is divided by one day. Example: today is the first day of a year and time
     * falls on the last day of the previous year → -1.
     */
    public static int getDayDiff(long time){

        Calendar pre = Calendar.getInstance();
        pre.setTime(new Date(System.currentTimeMillis()));
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));
        if(cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            return diffDay;
        }

        // set() leaves MILLISECOND untouched. The rounding below absorbs that remainder, and also
        // 23- or 25-hour days at daylight-saving changes.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        pre.set(pre.get(Calendar.YEAR), pre.get(Calendar.MONTH), pre.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return (int) Math.round((cal.getTimeInMillis() - pre.getTimeInMillis()) / 86400000.0);
    }

    /**
     * 是否超过30分钟
     *
     * @param beforeTime
     * @return
     */
    public static boolean isExceed30Minute(long beforeTime) {
        // Multiplying by 1.0 forces fractional minutes, so 30.5 minutes counts. The test is
        // strict: exactly 30 minutes gives false. A future beforeTime gives a negative value and
        // false.
        double minutes = (System.currentTimeMillis() - beforeTime) * 1.0 / (1000 * 60);
        return minutes > 30 ? true : false;
    }
    /**
     * 是否是超过24小时
     * @param beforeTime
     * @return
     */
    public static boolean isExceed24Hours(long beforeTime){
        double hours = (System.currentTimeMillis() - beforeTime) * 1.0 / (1000 * 60 * 60);
        // Inclusive, unlike the strict check for 30 minutes: exactly 24 hours gives true.
        return hours >= 24 ? true : false;
    }

    /**
     * 是否是超过23小时
     * @param beforeTime
     * @return
     */
    public static boolean isExceed23Hours(long beforeTime){
        double hours = (System.currentTimeMillis() - beforeTime) * 1.0 / (1000 * 60 * 60);
        return hours >= 23 ? true : false;
    }

    /**
     * 解析出年-月-日 返回时间戳
     *
     * @param data
     * @return 返回时间戳
     */
    public static long parseData(String data) {
        // Only the full default pattern is accepted, so date-only text fails to parse and gives 0.
        Date date = getDateInString(data, null);
        if (date == null) {
            return 0;
        }
        return date.getTime();
    }

    /**
     * 年-月-日 转 Data
     *
     * @param strData
     * @param format  null 默认是 yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static Date getDateInString(String strData, String format) {
        // Null or empty text returns null, and a null format falls back to the full date-time
        // pattern. A ParseException is swallowed, leaving null. parse reads a leading match, so
        // extra text after a valid prefix is accepted.
        if (TextUtils.isEmpty(strData)) {
            return null;
        }
        if (format == null) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = dateFormat.parse(strData);
        } catch (ParseException e) {
        }
        return date;
    }

    /**
     * 获取格式化时间
     * @param ctx
     * @param time
     * @return
     */
    public static String getFormattedTime(Context ctx,String time) {
        // Any failure, including null text, falls through to return the input unchanged.
        try {
            Date date = dateFormat.parse(time);
            return friendlyTime(ctx,date.getTime());
        } catch (Exception e) {
        }
        return time;

    }

    /**
     * 友好的时间
     * @param pastTime
     * @return
     */
    public static String friendlyTime(Context ctx,long pastTime) {
        long currentTime=System.currentTimeMillis();
        // Months count as 30 days and years as 360 days in the thresholds below. Example: 90 s →
        // "1" plus the minutes label, and 7200 s → "2" plus the hours label. A pastTime in the
        // future makes secondsAgo negative, so no range matches and the final line is reached.
        int secondsAgo=(int)((currentTime-pastTime)/(1000));
        if (secondsAgo == 0) {
            return ctx.getString(R.string.listview_header_justnow);
        } else if (secondsAgo > 0 && secondsAgo < 60) {
            return secondsAgo + ctx.getString(R.string.listview_header_secondsago);
        } else if (secondsAgo >= 60  && secondsAgo < 60 * 60) {
            int minutes=Math.max(secondsAgo / 60, 1);
            return minutes + ctx.getString(R.string.listview_header_minutesago);
        } else if (secondsAgo >= 60 * 60 && secondsAgo < 60 * 60 * 24) {
            return  (secondsAgo/3600) + ctx.getString(R.string.listview_header_hoursago);
        } else if (secondsAgo >= 60 * 60 * 24 && secondsAgo < 60 * 60 * 24 * 30) {
            return (secondsAgo/(3600 * 24)) + ctx.getString(R.string.listview_header_daysago);
        } else if (secondsAgo >= 60 * 60 * 24 * 30 && secondsAgo < 60 * 60 * 24 * 30 * 12) {
            return (secondsAgo/(3600 * 24 * 30)) + ctx.getString(R.string.listview_header_monthsago);
        }
        return (secondsAgo/(3600 * 24 * 30 * 12)) + ctx.getString(R.string.listview_header_yearsago);
    }
    /**
     * 时间格式转换
     *
     * @param beforeFormat
     * @param afterFormat
     * @return
     */
    public static String getDateDoubleString(String beforeFormat, String afterFormat) {
        try {
            // Input must use the full default pattern. Any failure, including an invalid
            // afterFormat, returns "".
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(beforeFormat);
            return new SimpleDateFormat(afterFormat).format(date.getTime());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 时间戳转换
     *
     * @param time
     * @param afterFormat
     * @return
     */
    public static String getDateDoubleString(long time, String afterFormat) {
        // 0 is treated as "no time" and gives "". DateFormat.format accepts a Number as epoch
        // milliseconds, so the long is passed directly.
        if (time == 0) {
            return "";
        }
        if (TextUtils.isEmpty(afterFormat)) {
            afterFormat = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat s = new SimpleDateFormat(afterFormat);
        return s.format(time);

    }


    /**
     * 获取'date'附近的时间
     */
    public static String getNearbyDate(int nearbyDay) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
        ca.setTime(date); //设置时间为当前时间
        // Calendar is lenient by default, so an out-of-range day rolls into neighbouring months. A
        // positive nearbyDay moves into the past and a negative one into the future.
        ca.set(Calendar.DAY_OF_MONTH, ca.get(Calendar.DAY_OF_MONTH) - nearbyDay);//让日期减去nearbyDay天

        Date nearbyDate = null;
        try {
            nearbyDate = sdf.parse(sdf.format(ca.getTime()));
        } catch (ParseException e) {
        }
        return sdf.format(nearbyDate);

    }


    public static SimpleDateFormat getDateFormat() {
        // Created on a thread's first call and reused by that thread afterwards.
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

    /**
     * 按指定格式格式化日期
     *
     * @return
     */
    public static String date2str(Date date, String pattern) {
        // An English locale keeps month and weekday names in English regardless of the device
        // setting.
        SimpleDateFormat sf = new SimpleDateFormat(pattern, Locale.ENGLISH);
        return sf.format(date);
    }

    public static String secondToTime(long second) {
        // Example: 90061 s → 1 day, 1 h, 1 min, 1 s → "1天01:01:01". Without whole days the text is
        // just HH:MM:SS.
        long days = second / 86400;            //转换天数
        second = second % 86400;            //剩余秒数
        long hours = second / 3600;            //转换小时数
        second = second % 3600;                //剩余秒数
        long minutes = second / 60;            //转换分钟
        second = second % 60;                //剩余秒数
        if (0 < days) {
//天
            return days + "天" + unitFormat(Integer.parseInt(String.valueOf(hours))) + ":" + unitFormat(Integer.parseInt(String.valueOf(minutes))) + ":" + unitFormat(Integer.parseInt(String.valueOf(second)));
        } else {
//时分秒
            return unitFormat(Integer.parseInt(String.valueOf(hours))) + ":" + unitFormat(Integer.parseInt(String.valueOf(minutes))) + ":" + unitFormat(Integer.parseInt(String.valueOf(second)));
        }
    }

    public static String unitFormat(int i) {
        String retStr;
        // Pads 0–9 to two digits; negative values and values of 10 or more are unchanged, e.g. -5
        // → "-5".
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }


    /**
     * 秒转换时分秒
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Zero or negative input gives "0" plus the seconds label.
        if (time <= 0) {
            return "0" + WordUtil.getString(com.albetix.phone.R.string.YBToolClass_timeFormat_Second);
        } else {
            minute = time / 60;
            if (minute < 60) {
                // In this branch str_hour is always "00", so only the minute decides. Minute 0
                // gives seconds only. Example: 75 s → "01" and "15" in the minute-second format.
                second = time % 60;
                String str_hour = unitFormat(0);
                String str_minute = unitFormat(minute);
                if (str_hour.contains("00")) {//小于一小时
                    if (str_minute.contains("00")) {//小于一分钟
                        timeStr = unitFormat(second) + WordUtil.getString(com.albetix.phone.R.string.YBToolClass_timeFormat_Second);
                    } else {
                        timeStr = WordUtil.getString(com.albetix.phone.R.string.YBToolClass_timeFormat_Min_Second, unitFormat(minute), unitFormat(second));
                    }
                } else {
                    timeStr = WordUtil.getString(com.albetix.phone.R.string.YBToolClass_timeFormat_Hour_Min_Second, unitFormat(hour), unitFormat(minute), unitFormat(second));
                }
            } else {
                // Example: 3725 s → hour 1, minute 2, second 5, passed as "01", "02", "05" to the
                // hour-minute-second format.
                hour = minute / 60;
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                String str_hour = unitFormat(hour);
                String str_minute = unitFormat(minute);
                if (str_hour.contains("00")) {//小于一小时
                    if (str_minute.contains("00")) {//小于一分钟
                        timeStr = unitFormat(second) + WordUtil.getString(com.albetix.phone.R.string.YBToolClass_timeFormat_Second);
                    } else {
                        timeStr = WordUtil.getString(com.albetix.phone.R.string.YBToolClass_timeFormat_Min_Second, unitFormat(minute), unitFormat(second));
                    }
                } else {
                    timeStr = WordUtil.getString(com.albetix.phone.R.string.YBToolClass_timeFormat_Hour_Min_Second, unitFormat(hour), unitFormat(minute), unitFormat(second));
                }
            }
        }
        return timeStr;
    }
}
