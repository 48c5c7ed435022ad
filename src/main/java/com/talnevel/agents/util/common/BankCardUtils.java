/*
 * Formats a card number for display by regrouping its characters into blocks of four, separated by
 * single spaces.
 */
package com.talnevel.agents.util.common;

/**
 * Bank card number display form.
 */
public class BankCardUtils {

    /** Card number in groups of four: 6222 0212 3456 7890 123. */
    public static String formatCardNumber(String cardNo) {
        if (cardNo == null) {
            return null;
        }
        // Only spaces are removed, so input that is already grouped is regrouped rather than given
        // doubled spaces. For example, "6222 02" becomes "622202" and then "6222 02".
        String digits = cardNo.replace(" ", "");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // The i > 0 test keeps a space off the front. A 19-digit number gets spaces after its
            // 4th, 8th, 12th and 16th digits.
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(digits.charAt(i));
        }
        return builder.toString();
    }
}
