/*
 * Holds six partner counts as strings, each total paired with its monthly addition.
 */
package com.talnevel.agents.entity.response

data class PartnerStatisticalResp(
    val allNum: String,
    val monthAddAllNum: String,
    val mine: String,
    val monthAddMine: String,
    val child: String,
    val monthAddChild: String
)
