package com.talnevel.agents.entity.response

/**
 * Counts are split into own and subordinate parts; the shown code does not enforce that each total
 * equals the sum of its parts.
 */
data class ServiceHomeDetailsResponse(
        val yesterdayTrade : Double,//昨日交易额
        val yesterdayIncome : Double,//昨日收益
        val yesterdayAddTerminal : Int,//昨日新增收款机
        val agentTotal : Int,//代理商总数
        val myAgent : Int,//自己代理商数量
        val sonAgent : Int,//下级代理商数量
        val shopTotal : Int,//商户总数
        val myShop : Int,//自己商户数量
        val sonShop : Int,//下级商户数量
        val terminalTotal : Int,//收款机总数
        val myTerminal : Int,//自己收款机数量
        val sonTerminal : Int//下级收款机数量
)
