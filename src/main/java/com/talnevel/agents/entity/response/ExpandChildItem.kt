package com.talnevel.agents.entity.response

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Child row of an expandable list; item type 1 must differ from the parent type 0.
 */
data class ExpandChildItem (
    /**
     * 绑定数据
     */
    val bund : String,//绑定
    /**
     * 未绑定数据
     */
    val unBund : String,//未绑定
    /**
     * 返现数据
     */
    val cashback : String,//返现
    /**
     * 未返现数据
     */
    val unCashback : String,//未返现
    /**
     * 流失数据
     */
    val lose : String?//流失
): MultiItemEntity {

    /**
     * Type 1 selects the child layout in a multi-item adapter.
     */
    override fun getItemType(): Int = 1

}
