package com.talnevel.agents.entity.request

//合伙人-查询列表
data class PartnerListRequest(
    val orgId: String,
    val userId: String?,
    val relationType: String?,
    val userType: String?,
    val userName: String,
)
