package com.dorromex.reader.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String formatTimestamp(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * A time written in the pattern, told relative to now: "刚刚", "5分钟前", "3小时前", "2天前",
     * else the date itself. An empty or unreadable time is returned as it is.
     */
    public static String formatRelativeTime(String time, String pattern) {
        if (time == null || time.isEmpty()) return "";
        Date date;
        try {
            date = new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return time;
        }
        long span = System.currentTimeMillis() - date.getTime();
        if (span < MINUTE) return "刚刚";
        if (span < HOUR) return span / MINUTE + "分钟前";
        if (span < DAY) return span / HOUR + "小时前";
        if (span < 30 * DAY) return span / DAY + "天前";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * The app shows simplified Chinese only, so the text is returned as written.
     */
    public static String convertChinese(String text, Context context) {
        return text;
    }
}
