/*
 * Wraps either a bill-month header or a single bill entry as one row of a multi-type list, with an
 * int type that the list adapter reads through getItemType.
 */
package com.talnevel.agents.ui.business.wallet.daybook.items;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DayBookMultiItem implements MultiItemEntity {

    private int itemType;
    private HeadData headData;
    private ItemData itemData;

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Leaves itemData null, so callers must use the getter that matches itemType.
     */
    public DayBookMultiItem(int itemType, HeadData headData) {
        this.itemType = itemType;
        this.headData = headData;
    }

    public DayBookMultiItem(int itemType, ItemData itemData) {
        this.itemType = itemType;
        this.itemData = itemData;
    }

    public HeadData getHeadData() {
        return headData;
    }

    public ItemData getItemData() {
        return itemData;
    }
}
