package com.talnevel.agents.entity.request

/**
 * 机具数量——请求
 */
data class GetTerminalCountRequest(
        val orgId: String, val relationType: String?, val terminalAbbre: String, val startingInterval: String, val closedInterval: String
)
