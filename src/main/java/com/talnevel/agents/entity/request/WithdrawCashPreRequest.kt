package com.talnevel.agents.entity.request

/**
 * Description: 账号提现
 */
data class WithdrawCashPreRequest(val orgId:String,val payAmount:String,val relationType:String)
