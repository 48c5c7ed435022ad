package com.talnevel.agents.entity.request

/**
 *   @desc   :消息请求
 */
data class TimelyMessageRequest(
    val odSign: String
)
