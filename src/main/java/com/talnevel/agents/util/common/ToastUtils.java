package com.talnevel.agents.util.common;

import android.widget.Toast;

import com.talnevel.agents.App;

/**
 * Short toast on the application context.
 */
public class ToastUtils {

    public static void show(String text) {
        // The application context keeps the toast from holding on to an activity.
        Toast.makeText(App.Companion.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
