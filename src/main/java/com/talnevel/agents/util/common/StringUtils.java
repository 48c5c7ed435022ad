package com.talnevel.agents.util.common;

import android.text.TextUtils;

/**
 * Text checks and phone / terminal number display forms.
 */
public class StringUtils {

    public static boolean isEmpty(String value) {
        // Whitespace-only text counts as empty, unlike TextUtils.isEmpty.
        return value == null || value.trim().length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** True when any of the values is null or blank. */
    public static boolean isAnyEmpty(String... values) {
        // Called with no arguments, the loop never runs and the result is false.
        for (String value : values) {
            if (isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    /** Phone number with the middle four digits hidden: 138****5678. */
    public static String maskPhone(String phone) {
        // Null and anything not exactly 11 characters long are returned unchanged.
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** Phone number in groups: 138 1234 5678. */
    public static String formatPhoneNumber(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /**
     * Pads a terminal number's serial part with leading zeros to the given length.
     */
    public static String dealTerminalNo(String terminalNo, int length) {
        if (terminalNo == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(terminalNo);
        // Example: "123" with length 6 becomes "000123". A number already that long or longer
        // comes back as it is and is never cut.
        while (builder.length() < length) {
            builder.insert(0, '0');
        }
        return builder.toString();
    }
}
