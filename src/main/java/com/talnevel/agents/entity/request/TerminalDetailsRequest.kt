package com.talnevel.agents.entity.request

/**
 * Same relationType and orderType codes as TeamDetailsRequest, with no time range.
 */
data class TerminalDetailsRequest(
    val relationType: String, // 归属类型  1-平台分润 2-个人分润
    val orgId: String, // 机构号
    val orderType: String //orderby in(1,2) 1 交易金额 2分润
)
