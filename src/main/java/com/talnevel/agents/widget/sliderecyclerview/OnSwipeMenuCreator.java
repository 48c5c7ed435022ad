package com.talnevel.agents.widget.sliderecyclerview;

/**
 * Fills the menus of the row at position; an empty menu is not shown.
 */
public interface OnSwipeMenuCreator {
    /**
     * Called on every bind with two new empty menus; fill either, both or neither.
     */
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
