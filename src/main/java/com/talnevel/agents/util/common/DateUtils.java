package com.talnevel.agents.util.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and the day counts of the current month.
 */
public class DateUtils {

    public static final String YMD_FORMAT = "yyyy-MM-dd";
    public static final String YM_FORMAT = "yyyy-MM";

    public static String date2String(Date date, String pattern) {
        // A new formatter is made on each call, since SimpleDateFormat is not thread-safe.
        // Locale.CHINA keeps the output independent of the device locale.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Re-formats a date text from one pattern to another; text that does not parse is returned as is.
     */
    public static String formatDate(String date, String inPattern, String outPattern) {
        try {
            return date2String(new SimpleDateFormat(inPattern, Locale.CHINA).parse(date), outPattern);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /** Today as yyyyMMdd. */
    public static String getData() {
        return date2String(new Date(), "yyyyMMdd");
    }

    public static int getDaysInMonth() {
        // Gives 28 to 31 depending on the current month, in the default time zone.
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Days of the current month up to and including today. */
    public static int getDaysPassedInMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
