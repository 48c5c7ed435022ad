/*
 * Holds three counts, all, mine and child, each kept as a string.
 */
package com.talnevel.agents.entity.response

data class TerminalStatisticsResp(
    val allNum: String,
    val mine: String,
    val child: String

)
