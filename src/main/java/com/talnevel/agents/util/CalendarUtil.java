/*
 * Returns the current month in the device's default calendar and time zone.
 */
package com.talnevel.agents.util;

import java.util.Calendar;

/**
 * <pre>
 *     desc   : 日期相关Util
 * </pre>
 */
public final class CalendarUtil {
    private CalendarUtil() {
    }

    public static final CalendarUtil INSTANCE = new CalendarUtil();

    public final int getMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        return calendar.get(Calendar.MONTH) + 1;
    }

}
