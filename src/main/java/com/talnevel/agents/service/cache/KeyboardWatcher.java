/*
 * Registers itself for the decor view's global-layout events in the constructor. On each layout
 * pass it measures how far the visible window frame ends above the bottom of the root view. That
 * gap is compared with MIN_KEYBOARD_HEIGHT and with the last height kept in keyboardHeight, and
 * the result selects one of the three Listener calls. unregister detaches only when it is given
 * the same listener object that was passed to the constructor.
 */
package com.talnevel.agents.service.cache;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard opens, changes height or closes, judged from the
 * visible part of the activity's window.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface Listener {
        void onSoftKeyboardOpened(int height);

        void onSoftKeyboardChanged(int height);

        void onSoftKeyboardClosed();
    }

    /** Height differences below this are taken as window changes, not a keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View root;
    private Listener listener;
    /**
     * Last height reported to the listener. 0 means closed, and a value is only kept after it
     * exceeded MIN_KEYBOARD_HEIGHT.
     */
    private int keyboardHeight;

    public KeyboardWatcher(Activity activity, Listener listener) {
        this.root = activity.getWindow().getDecorView();
        this.listener = listener;
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void unregister(Listener listener) {
        if (this.listener == listener) {
            this.listener = null;
            root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // Example: a root height of 1920 with a visible bottom of 1200 gives 720, which opens the
        // keyboard. A later bottom of 1100 gives 820 and a change call. A gap of 120 counts as
        // closed.
        int height = root.getRootView().getHeight() - visible.bottom;
        Listener current = listener;
        if (current == null) {
            return;
        }
        if (height > MIN_KEYBOARD_HEIGHT) {
            if (keyboardHeight == 0) {
                current.onSoftKeyboardOpened(height);
            } else if (keyboardHeight != height) {
                current.onSoftKeyboardChanged(height);
            }
            keyboardHeight = height;
        } else if (keyboardHeight != 0) {
            keyboardHeight = 0;
            current.onSoftKeyboardClosed();
        }
    }
}
