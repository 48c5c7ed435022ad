/*
 * Describes one terminal with string fields; only isChecked can change, and it starts false.
 */
package com.talnevel.agents.entity.response

data class TerminalInfo(
    val devNo: String,
    val time: String,
    val devStatus: String,
    var isChecked: Boolean = false ,
    val depositStatus: String,
    val preferentiaMark: String,
    val cashPledge: String
)
