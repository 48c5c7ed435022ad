package com.talnevel.agents.entity.request

/**
 *   @desc   :终端划扣
 */

data class TerminalTransferRequest(
    val orgId: String,
    val moveInOrgId: String,
    val orgName: String,
    val relationType: String?,
    val terminalNumbers: MutableList<String>
)
