/*
 * Wraps a single terminal abbreviation string as a response entity.
 */
package com.talnevel.agents.entity.response

data class OwnTerminalType(val terminalAbbre: String)
