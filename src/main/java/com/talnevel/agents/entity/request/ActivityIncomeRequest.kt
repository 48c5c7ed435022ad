/*
 * Immutable request value with nullable orgId and relationType and required begin, end and
 * time-type strings.
 */
package com.talnevel.agents.entity.request

data class ActivityIncomeRequest (
    val orgId:String?,
    val beginTime:String,  //开始时间
    val endTime:String,    // 结束时间
    val timeType:String,   //  时间类型
    val relationType:String?
)
