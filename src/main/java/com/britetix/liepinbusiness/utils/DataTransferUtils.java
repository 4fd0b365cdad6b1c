/*
 * Formats timestamp strings given in seconds into date patterns, using Locale.CHINA and the
 * device's default time zone; each public method only picks a pattern.
 */
package com.britetix.liepinbusiness.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式转换：服务端的时间为秒级时间戳
 */
public class DataTransferUtils {

    public static String transferToCN(String time) {
        return format(time, "yyyy年MM月dd日 HH:mm");
    }

    public static String transferToCNDay(String time) {
        return format(time, "yyyy年MM月dd日");
    }

    public static String transferToDay(String time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String transfer(String time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String transferToMin(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String getCurrentDay(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 不是时间戳的内容原样显示
     */
    private static String format(String time, String pattern) {
        try {
            // Surrounding spaces are trimmed, then seconds are multiplied by 1000 for Date; e.g.
            // "90" becomes 90000 ms.
            long seconds = Long.parseLong(time.trim());
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
        } catch (NumberFormatException | NullPointerException e) {
            // A null time gives an empty string.
            return time == null ? "" : time;
        }
    }
}
