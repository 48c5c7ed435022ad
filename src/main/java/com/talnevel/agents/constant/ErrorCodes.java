/*
 * Maps two numeric error codes to string keys. The keys are held in static fields, set once in the
 * static initializer and read through the INSTANCE getters. Each key's text carries the code's
 * number, e.g. 1004 gives "err.1004".
 */
package com.talnevel.agents.constant;

/**
 * 错误码列表
 */
public final class ErrorCodes {

    public static final ErrorCodes INSTANCE;

    private static String errorCode1000;

    public final String getErrorCode1000() {
        return errorCode1000;
    }

    private static String errorCode1004;

    public final String getErrorCode1004() {
        return errorCode1004;
    }

    private ErrorCodes() {
    }

    static {
        INSTANCE = new ErrorCodes();
        errorCode1000 = "err.1000";
        errorCode1004 = "err.1004";
    }
}
