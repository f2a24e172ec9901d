/*
 * Formats dates for display. Fixed patterns use the US locale and return an empty string for null.
 * formatTime picks a shorter or fuller pattern by how far a time lies from a reference time.
 */
package com.brataro.briverel.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {

    /** yyyy-MM-dd, 空日期返回"" */
    public static String formatDate(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /** yyyy-MM-dd HH:mm:ss, 空日期返回"" */
    public static String formatDateTime(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    private static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * 反馈列表的时间显示: 按时间远近选择格式
     * @param time 毫秒时间
     * @param now 参照时间, null表示当前时间
     */
    public static String formatTime(long time, Date now) {
        long current = now == null ? System.currentTimeMillis() : now.getTime();
        // Integer division drops the remainder, so 119 seconds ago gives 1 minute. Any future time
        // gives a value below 1 and shows 刚刚.
        long minutes = (current - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(current);
        String pattern;
        // Three hours ago on the same day gives HH:mm. Yesterday in the same year gives MM-dd
        // HH:mm. Across New Year the year is included. Both calendars use the default time zone.
        if (then.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (then.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return format(new Date(time), pattern);
    }
}
