/*
 * Turns numbers and numeric strings into display text for amounts. Null, zero and empty inputs map
 * to fixed placeholders.
 */
package com.talnevel.agents.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import kotlin.text.StringsKt;

public final class MoneyFormatter {

    private MoneyFormatter() {
    }

    public static final MoneyFormatter INSTANCE = new MoneyFormatter();

    public static String formatAmount(Double v) {
        // Uses grouping with exactly two decimals: 1234567.891 becomes "1,234,567.89". Null or 0.0
        // short-circuits to "0.00".
        return v != null && v != 0.0 ? new DecimalFormat("#,##0.00").format(v.doubleValue()) : "0.00";
    }

    public static String formatAmount(Float f) {
        return f != null && f != 0f ? new DecimalFormat("#,##0.00").format(f.floatValue()) : "0.00";
    }

    public static String formatThousands(String s) {
        // Null or blank gives "---". A string that Validator does not accept as a positive integer
        // comes back unchanged. Otherwise "1234567" becomes "1,234,567".
        return (s == null || StringsKt.isBlank(s)) ? "---" :
                (!Validator.INSTANCE.isPositiveInteger(s))
                        ? s
                        : new DecimalFormat(",###").format(Integer.parseInt(s));
    }

    public static String formatRoundUp(String v) {
        // ROUND_UP rounds away from zero: "1.231" gives "1.24" and "-1.231" gives "-1.24". A
        // non-numeric string makes new BigDecimal throw NumberFormatException.
        return (TextUtils.isEmpty(v)) ? "0.00" : (new BigDecimal(v)).setScale(2, BigDecimal.ROUND_UP).toString();
    }


}
