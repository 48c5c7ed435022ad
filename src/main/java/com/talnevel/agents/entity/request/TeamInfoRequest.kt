package com.talnevel.agents.entity.request

// 交易统计详情请求 平台信息
data class TeamInfoRequest(
    val orgId: String  //机构号
)
