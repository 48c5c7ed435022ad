package com.talnevel.agents.entity.response

/**
 *  Description :商户/服务商 会员 信息请
 */

data class LevelInfo(
        val id:String,
        val starName: String, // 星级名称
        val amountStart: String, // 交易额起始
        val amountEnd: String  // 交易额截止
)
