package com.talnevel.agents.entity.request

/**
 * 一键已读消息——请求
 */
data class InsertReadLogRequest(
    val msgId: String, val userId: String
)
