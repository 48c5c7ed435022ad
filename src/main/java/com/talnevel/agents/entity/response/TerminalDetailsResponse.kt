/*
 * Holds own and total terminal counts, their added counterparts, and a terminal list that may be
 * null.
 */
package com.talnevel.agents.entity.response

data class TerminalDetailsResponse(
    val myTerminal: Int,
    val terminalTotal: Int,
    val addMyTerminal: Int,
    val addTerminalTotal: Int,
    val terminalList: List<TerminalDetails>?
)
