package com.talnevel.agents.entity.response

//团队商户数
data class PerformanceShopResponse(
    val directlyMerchantNum:String?,//	直属商户总数
    val directlyCertificationNum:String?,//	直属商户已认证数量
    val notDirectlyCertified:String?,// 未认证数量
    val bindingTerminalDirectly:String?,// 绑定终端
    val unboundTerminalDirectly:String?,//	未绑定终端
    val directDeposit:String?,//直属商户已入账
    val depositCashBack:String?,//已入账返现
    val noDepositCashBack:String?,//	未入账返现
    val numMerchant:String?,// 伞下商户总数
    val certificationNum:String?,//	已认证数量
    val notCertified:String?,// 	未认证数量
    val bindingTerminal:String?,//	绑定终端
    val unboundTerminal:String?,//	未绑定终端
    val noDeposit:String?,//	未入账
    val activation:String?,//	活跃
)
