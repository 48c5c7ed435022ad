package com.talnevel.agents.entity.request

/**
 *   @desc   :终端列表
 */

data class TerminalListRequest(
    val orgId: String,
    val devNo: String,
    val devStatus: Int,
    val relationType: String?,
    val optionStatus: Int
)
