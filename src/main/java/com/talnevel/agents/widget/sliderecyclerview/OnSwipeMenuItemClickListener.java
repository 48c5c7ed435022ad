package com.talnevel.agents.widget.sliderecyclerview;

/**
 * A tap on a menu item; direction is {@link SwipeMenuRecyclerView#LEFT_DIRECTION} or
 * {@link SwipeMenuRecyclerView#RIGHT_DIRECTION}.
 */
public interface OnSwipeMenuItemClickListener {
    /**
     * menuPosition is the item's index within that side's menu, in the order added.
     */
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition, int menuPosition, int direction);
}
