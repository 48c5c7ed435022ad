package com.talnevel.agents.widget.dialog.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-width filter panel in a PopupWindow. It is neither focusable nor closed by outside
 * touches, so it stays open until the screen hides it (the title-bar button that opened it
 * toggles it).
 */
public class FilterDialog {
    private final PopupWindow popupWindow;
    /** The y offset of {@link #showAt}; negative: just below the anchor. */
    private final int offsetY;

    public FilterDialog(Activity activity, View contentView) {
        // -1 makes showAt place the panel just below the anchor.
        this(activity, contentView, -1);
    }

    public FilterDialog(Activity activity, View contentView, int offsetY) {
        this.offsetY = offsetY;
        // The last argument makes the window not focusable, so keys go to the activity.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Transparent, so only the content view's own background shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /** Drops the panel down from below the anchor. */
    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void showAsDropDown(View anchor) {
        show(anchor);
    }

    /** Places the panel at the top of the window, offsetY (or the anchor's bottom) down. */
    public void showAt(View anchor) {
        // An offsetY of 0 or more is used as it stands. Example: an anchor at screen y 200 with
        // height 48 gives y 248.
        int y = offsetY;
        if (y < 0) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            y = location[1] + anchor.getHeight();
        }
        // x is 0 with START gravity, so the full-width panel starts at the window's left edge.
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, 0, y);
    }

    public void hide() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public boolean isShown() {
        return isShowing();
    }
}
