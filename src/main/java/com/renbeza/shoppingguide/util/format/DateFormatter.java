/*
 * Extracts the month (1 to 12) and the day of month from a millisecond timestamp, using a fresh
 * Calendar in the default time zone.
 */
package com.renbeza.shoppingguide.util.format;

import java.util.Calendar;

/**
 * 时间戳(毫秒)取月、日
 */
public class DateFormatter {

    public static int getMonth(long millis) {
        // Calendar.MONTH is zero-based, so January's 0 is returned as 1.
        return field(millis, Calendar.MONTH) + 1;
    }

    public static int getDay(long millis) {
        return field(millis, Calendar.DAY_OF_MONTH);
    }

    private static int field(long millis, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(field);
    }
}
