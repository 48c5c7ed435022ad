/*
 * Holds four team figures as strings, shown as one item type in a multi-item list.
 */
package com.talnevel.agents.entity.response

import com.chad.library.adapter.base.entity.MultiItemEntity

data class TeamChildItem(
    /*成员交易总量*/
    val tradeAmount: String,
    /*团队新增终端*/
    val addTerminal: String,
    /*下级总返现*/
    val cashbackNum: String,
    /*新增代理*/
    val addAgent: String
) : MultiItemEntity {
    /**
     * Every instance reports the same item type, 1.
     */
    override fun getItemType(): Int = 1
}
