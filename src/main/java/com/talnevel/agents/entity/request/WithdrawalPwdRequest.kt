package com.talnevel.agents.entity.request

/**
 * Description:验证密码
 */
data class WithdrawalPwdRequest(val orgId:String,val password:String,val payAmount:String,val appPayId:String,val relationType:String)
