package com.talnevel.agents.entity.request

/**
 * 首页终端商城列表数据
 */

data class HomeTerminalShopRequest(
    val frontPageDisplays: String = "1"
)
