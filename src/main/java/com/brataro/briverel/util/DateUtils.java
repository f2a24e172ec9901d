package com.brataro.briverel.util;

import java.text.SimpleDateFormat;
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
}
