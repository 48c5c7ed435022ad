/*
 * Uses reflection to clear three private view fields of the InputMethodManager when they point at
 * views of the given activity, so the manager no longer holds that activity's view tree.
 */
package com.talnevel.agents.util.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Drops the input method manager's references to a finishing activity's views.
 */
public class LeakUtils {

    public static void clearInputMethodLeak(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each field is handled separately, so a field that is missing does not stop the others
        // from being cleared.
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                // The context is compared by identity, so a view whose context only wraps the
                // activity does not match and is left in place.
                if (value instanceof View && ((View) value).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // field absent on this platform version
            }
        }
    }
}
