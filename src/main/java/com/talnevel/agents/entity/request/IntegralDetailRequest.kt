package com.talnevel.agents.entity.request

/**
 * 积分明细请求类
 */
data class IntegralDetailRequest(
        val orgId: String
)
