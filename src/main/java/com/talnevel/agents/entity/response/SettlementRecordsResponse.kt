package com.talnevel.agents.entity.response

/**
 * 结算费率-申请记录
 */
data class SettlementRecordsResponse(
        val agentId : String,//代理商id
        val agentName : String,//代理商名称
        val agentNo : String,//申请编号
        val updateTime : String,//申请时间
        val checkStatus : String,//审核状态
        val batNo : String?,//详情
        val exist : Boolean,//是否显示详情
        val channelId : String?//渠道id
)
