/*
 * Static helpers that format Dates as fixed-pattern strings, parse them back, and compare or shift
 * days. Each call makes its own SimpleDateFormat or Calendar, so no formatter is shared between
 * threads, and all parsing goes through parseWith.
 */
package com.lanlador.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Calendar counts Sunday as 1 and Saturday as
     * 7.
     */
    private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

    /** "yyyy-MM-dd HH:mm:ss" */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    /** 解析"yyyy-MM-dd HH:mm:ss", 也接受"yyyy-MM-dd HH:mm"和"yyyy-MM-dd" */
    public static Date parse(String text) throws ParseException {
        return parseWith(text, new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" });
    }

    /** "yyyy-MM-dd" */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** 解析"yyyy-MM-dd" */
    public static Date parseDate(String text) throws ParseException {
        return parseWith(text, new String[] { "yyyy-MM-dd" });
    }

    /** "HH:mm:ss" */
    public static String formatTime(Date date) {
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(date);
    }

    /**
     * 时间转成可比较的毫秒数: 接受日期时间或只有时分(秒)的时间, 无法解析时为0
     */
    public static long parseTime(String text) {
        try {
            // A time-only string such as "08:30" lands on the epoch day in the default time zone,
            // while a full date-time gives an absolute instant, so the two kinds lie on different
            // scales. Null also gives 0.
            return parseWith(text, new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "HH:mm:ss", "HH:mm" }).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** "yyyy-MM" */
    public static String formatMonth(Date date) {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(date);
    }

    /** 终端时间"yyMMddHHmmss" */
    public static String formatTerminalTime(Date date) {
        return new SimpleDateFormat("yyMMddHHmmss", Locale.CHINA).format(date);
    }

    public static Date addDays(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    /**
     * 按日比较: first早于second返回1, 同一天返回0, 晚于返回-1
     */
    public static int compareDays(Date first, Date second) {
        String firstDay = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(first);
        String secondDay = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(second);
        // Zero-padded yyyyMMdd text sorts in calendar order, so comparing the strings compares
        // days and ignores the time of day.
        int order = firstDay.compareTo(secondDay);
        return order < 0 ? 1 : (order == 0 ? 0 : -1);
    }

    /**
     * 检查查询日期范围("yyyy-MM-dd"): 0有效, 1跨月, 2结束日期早于开始日期
     */
    public static int checkDateRange(String begin, String end) {
        if (end.compareTo(begin) < 0) {
            return 2;
        }
        // substring(0, 7) takes the "yyyy-MM" part, so inputs shorter than seven characters throw
        // StringIndexOutOfBoundsException. The reversed-range check runs first, so such a range
        // returns 2 even when the months differ.
        if (!begin.substring(0, 7).equals(end.substring(0, 7))) {
            return 1;
        }
        return 0;
    }

    /** "星期一"... */
    public static String getWeekDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static Date parseWith(String text, String[] patterns) throws ParseException {
        if (text == null) {
            throw new ParseException("null", 0);
        }
        String t = text.trim();
        for (int i = 0; i < patterns.length; i++) {
            // The pattern lengths in each list all differ, so at most one pattern is tried; a
            // 16-character input, for example, uses "yyyy-MM-dd HH:mm". Non-lenient parsing
            // rejects a month of 13 instead of rolling it over.
            if (t.length() == patterns[i].length()) {
                SimpleDateFormat f = new SimpleDateFormat(patterns[i], Locale.CHINA);
                f.setLenient(false);
                try {
                    return f.parse(t);
                } catch (ParseException e) {
                    // try the next pattern
                }
            }
        }
        throw new ParseException(text, 0);
    }
}
