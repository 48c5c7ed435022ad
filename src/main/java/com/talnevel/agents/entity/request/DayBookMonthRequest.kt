package com.talnevel.agents.entity.request

/*
 * 流水月份刪選
 * 节点机构 orgId
 * 时间检索维度 timeType
 * 开始时间 timeS
 * 结束时间 timeE
 */
data class DayBookMonthRequest(
    val orgId: String?,
    val relationType: String?,
    val timeType: String?,
    val timeS: String?,
    val timeE: String?
)
