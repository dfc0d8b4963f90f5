package com.dradevio.beidagongxue.overall.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting. A style is the length of the prefix of "yyyy-MM-dd HH:mm:ss.SSS" used as the
 * pattern: 10 gives the date, 19 date and time, 21 adds the milliseconds, unpadded.
 */
public class DateUtil {
    private static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    public static String format(Date date, int style) {
        return new SimpleDateFormat(FULL_PATTERN.substring(0, style), Locale.getDefault()).format(date);
    }

    /**
     * Returns null when the text does not match the pattern.
     */
    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
