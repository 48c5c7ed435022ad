package com.talnevel.agents.entity.request

//推送消息查询
data class PushQueryRequest(
    val agentRegisterUserId: String?,
)
