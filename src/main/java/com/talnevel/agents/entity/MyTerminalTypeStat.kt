package com.talnevel.agents.entity

/**
 * 赠刷机具类型统计的model
 */
data class MyTerminalTypeStat(
        var typeName: String,
        var typeCount:String
)
