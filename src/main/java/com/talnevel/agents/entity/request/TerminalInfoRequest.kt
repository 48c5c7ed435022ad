package com.talnevel.agents.entity.request

/**
 *   @desc   :终端详情
 */

data class TerminalInfoRequest(
    val orgId: String,
    val relationType:String?
)
