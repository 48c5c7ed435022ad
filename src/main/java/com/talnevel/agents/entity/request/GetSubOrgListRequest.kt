package com.talnevel.agents.entity.request

/*
* 查询下级机构列表
* 节点机构 agentId
* 关系类型 relationType
* 机构状态 agentStatus
* 机构名称 agentName
*/
data class GetSubOrgListRequest(
    val agentId: String,
    val relationType: String?,
    val agentStatus: String?,
    val agentName: String?
)
