// Stand-in for the app's logger library (not served): only the members this app calls.
package com.logging.core;

import android.util.Log;

/**
 * Tag-first static logger over android.util.Log. The message parts are joined with spaces; a call with
 * no parts logs its first argument as the message under a default tag.
 */
public final class Logger {
    private static final String DEFAULT_TAG = "Logger";

    private Logger() {
    }

    private static void write(int priority, String tag, Object... msg) {
        if (msg == null || msg.length == 0) {
            Log.println(priority, DEFAULT_TAG, String.valueOf(tag));
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Object part : msg) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(part);
        }
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, text.toString());
    }

    public static void log(String tag, Object... msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, Object... msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void d(String tag, Object... msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void info(String tag, Object... msg) {
        write(Log.INFO, tag, msg);
    }

    public static void i(String tag, Object... msg) {
        write(Log.INFO, tag, msg);
    }

    public static void warn(String tag, Object... msg) {
        write(Log.WARN, tag, msg);
    }

    public static void w(String tag, Object... msg) {
        write(Log.WARN, tag, msg);
    }

    public static void error(String tag, Object... msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void e(String tag, Object... msg) {
        write(Log.ERROR, tag, msg);
    }
}
