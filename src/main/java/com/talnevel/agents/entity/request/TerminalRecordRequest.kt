package com.talnevel.agents.entity.request

/**
 *   @desc   :下划记录
 */

data class TerminalRecordRequest(
    val orgId: String,
    val relationType: String?,
    val allotBatch: String,
    val searchKey: String//终端编号
)
