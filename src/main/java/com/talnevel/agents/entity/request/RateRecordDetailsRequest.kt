package com.talnevel.agents.entity.request

//批次详情
data class RateRecordDetailsRequest(
    val agentId: String,
    val batNo: String,
    val channelId: String?,
)
