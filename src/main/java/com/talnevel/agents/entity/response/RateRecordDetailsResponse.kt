/*
 * Wraps a list of RateInfo entries with create and update times and an exist flag.
 */
package com.talnevel.agents.entity.response

data class RateRecordDetailsResponse(
    val createTime: String,
    val updateTime: String,
    val exist: Boolean,
    val agentRateList: List<RateInfo>
)
