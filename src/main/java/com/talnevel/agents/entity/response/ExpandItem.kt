/*
 * Parent row in a two-level expandable list: item type 0 and level 0, while its ExpandChildItem
 * children report type 1.
 */
package com.talnevel.agents.entity.response

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

data class ExpandItem(
    val orgName : String,
    val orgCode : String,
    val allNum : String//总量
) : AbstractExpandableItem<ExpandChildItem>() , MultiItemEntity {
    override fun getItemType(): Int = 0

    override fun getLevel(): Int = 0

}
