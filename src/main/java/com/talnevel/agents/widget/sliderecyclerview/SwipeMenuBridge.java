package com.talnevel.agents.widget.sliderecyclerview;

/**
 * Handed to the item-click listener: the row whose menu was tapped.
 */
public class SwipeMenuBridge {
    private final SwipeMenuLayout layout;

    SwipeMenuBridge(SwipeMenuLayout layout) {
        this.layout = layout;
    }

    public void closeMenu() {
        layout.closeMenu();
    }
}
