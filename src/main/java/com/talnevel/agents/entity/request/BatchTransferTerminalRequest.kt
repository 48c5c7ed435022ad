package com.talnevel.agents.entity.request

/**
 * 批量划拨
 */
data class BatchTransferTerminalRequest(
    val orgId: String,
    val orgName: String,
    val moveInOrgId: String,
    val terminalAbbre: String,
    val startingInterval: String,
    val closedInterval: String
)
