/*
 * Formats a numeric string to a fixed number of decimals. Any case it cannot handle returns "0".
 */
package com.talnevel.agents.util;

import java.text.DecimalFormat;

public final class DecimalFormatter {

    private DecimalFormatter() {
    }

    public static final DecimalFormatter INSTANCE = new DecimalFormatter();

    public final String formatDecimal(String d, int n) {
        if (d == null)
            return "0";
        DecimalFormat df = null;
        // n of 1 gives three decimals and n of 2 gives two; for example "3.14159" with n 2 gives
        // "3.14". Any other n leaves df null, so the result is "0".
        switch (n) {
            case 1:
                df = new DecimalFormat("0.000");
                break;
            case 2:
                df = new DecimalFormat("0.00");
                break;
            default:
                break;
        }
        try {
            return (df != null) ? df.format(Double.parseDouble(d)) : "0";
        } catch (Exception e) {
            return "0";
        }
    }

}
