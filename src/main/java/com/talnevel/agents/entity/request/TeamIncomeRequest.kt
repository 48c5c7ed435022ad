package com.talnevel.agents.entity.request

// 团队交易收益请求参数
data class TeamIncomeRequest(
    val orgNo: String  // 机构编号
)
