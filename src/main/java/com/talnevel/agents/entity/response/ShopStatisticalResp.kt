/*
 * Carries three counts, each paired with its month-added figure, all kept as strings.
 */
package com.talnevel.agents.entity.response

data class ShopStatisticalResp(
    val allNum: String,
    val monthAddAllNum: String,
    val mine: String,
    val monthAddMine: String,
    val child: String,
    val monthAddChild: String
)
