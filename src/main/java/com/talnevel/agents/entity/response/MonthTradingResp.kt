/*
 * Holds month and day string figures for all, mine and child.
 */
package com.talnevel.agents.entity.response

data class MonthTradingResp(
     val monthAll: String,
     val dayAll: String,
     val monthMine: String,
     val dayMine: String,
     val monthChild: String,
     val dayChild: String
)
