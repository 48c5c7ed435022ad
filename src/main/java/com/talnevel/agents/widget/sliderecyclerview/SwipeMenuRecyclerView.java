/*
 * Holds the menu creator and item-click listener that SwipeMenuAdapter reads through
 * package-private getters. The creator is read at each bind, so a new one only affects rows bound
 * afterward; the listener is read at each tap, so a new one takes effect at once.
 */
package com.talnevel.agents.widget.sliderecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView whose {@link SwipeMenuAdapter} rows get the menus the creator fills.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    /**
     * SwipeMenuLayout passes these as the direction of a tapped item: LEFT for the left menu,
     * RIGHT for the right one.
     */
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private OnSwipeMenuCreator swipeMenuCreator;
    private OnSwipeMenuItemClickListener swipeMenuItemClickListener;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(OnSwipeMenuCreator creator) {
        this.swipeMenuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.swipeMenuItemClickListener = listener;
    }

    OnSwipeMenuCreator getSwipeMenuCreator() {
        return swipeMenuCreator;
    }

    OnSwipeMenuItemClickListener getSwipeMenuItemClickListener() {
        return swipeMenuItemClickListener;
    }
}
