/*
 * Carries a single nullable count of available terminals, kept as text.
 */
package com.talnevel.agents.entity.response

data class GetTerminalCountInfo(
    val availableTerminals: String?
)
