package com.talnevel.agents.entity.request

/**
 *   @desc   :实时消息网络请求
 */

data class UpdatePushStatusRequest(
    val pushMessageManagerId: String,
    val pushStatus: String //已读的状态
)
