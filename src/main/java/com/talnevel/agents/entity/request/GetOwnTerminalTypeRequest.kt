package com.talnevel.agents.entity.request

/*
 * 查询自己所拥有的机具列表
 * 节点机构 orgId
 * 关系类型 relationType
 */
data class GetOwnTerminalTypeRequest(
    val orgId: String,
    val relationType: String?
)
