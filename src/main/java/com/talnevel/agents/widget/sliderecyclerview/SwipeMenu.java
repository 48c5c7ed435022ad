package com.talnevel.agents.widget.sliderecyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one side's menu of a row.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    /**
     * Returns the live list, with items in the order added.
     */
    List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
