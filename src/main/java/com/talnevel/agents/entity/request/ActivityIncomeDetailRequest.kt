/*
 * Immutable request value of four non-null strings, including a begin time and time type.
 */
package com.talnevel.agents.entity.request

data class ActivityIncomeDetailRequest(
    val orgId: String,
    val beginTime: String,//查询开始时间
    val timeType: String,//时间类型
    val relationType: String
)
