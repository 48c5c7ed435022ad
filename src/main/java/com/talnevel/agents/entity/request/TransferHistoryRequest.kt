package com.talnevel.agents.entity.request

/**
 *   @desc   :划扣记录
 */

data class TransferHistoryRequest(
    val orgId: String,
    val relationType: String?,
    val searchKey: String, //终端编号
    val isAll: String //一页显示全部

)
