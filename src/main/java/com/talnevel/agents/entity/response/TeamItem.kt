/*
 * Top-level row of an expandable BaseRecyclerViewAdapterHelper list, whose children are
 * TeamChildItem entries.
 */
package com.talnevel.agents.entity.response

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

data class TeamItem(val orgName: String, val orgCode: String) : AbstractExpandableItem<TeamChildItem>(),
        MultiItemEntity {

    /**
     * Level 0 places this row at the outermost tier of the hierarchy.
     */
    override fun getLevel(): Int {
        return 0
    }

    /**
     * Item type 0 is the view type the adapter uses to pick this row's layout.
     */
    override fun getItemType(): Int {
        return 0
    }


}
