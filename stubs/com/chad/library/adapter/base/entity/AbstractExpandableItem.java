// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): only the members this app calls.
package com.chad.library.adapter.base.entity;

import java.util.List;

/** A row that can show its sub-items below it; BaseQuickAdapter.expand/collapse read and set these. */
public abstract class AbstractExpandableItem<T> {
    private boolean expanded;
    private List<T> subItems;

    public abstract int getLevel();

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Always null: there is no setter here, unlike the library's setSubItems.
     */
    public List<T> getSubItems() {
        return subItems;
    }
}
