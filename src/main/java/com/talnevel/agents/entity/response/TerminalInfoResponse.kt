/*
 * Carries terminal counts: the first three must be given, while the other five can change and
 * default to zero.
 */
package com.talnevel.agents.entity.response

data class TerminalInfoResponse(
    val terminalNum: Int,
    val bindNum: Int,
    val unbindNum: Int,
    var activatedNum: Int = 0,
    var noActivatedNum: Int = 0,
    var reachedNum: Int = 0,
    var noReachedNum: Int = 0,
    var failureNum: Int = 0
)
