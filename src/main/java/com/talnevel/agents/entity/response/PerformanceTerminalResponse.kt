package com.talnevel.agents.entity.response

//团队机具数
data class PerformanceTerminalResponse(
    val directBindTerminalNum:String?,//	直属绑定终端总数
    val directDepositTerminalsNum:String?,//	直属入账终端总数
    val directNoDepositNum:String?,// 直属未入账终端数
    val bindTerminalNum:String?,//	绑定终端总数
    val depositTerminalsNum:String?,//	入账终端总数
    val noDepositNum:String?,//伞下未入账终端数
    val noDepositTerminalNum:String?,//无入账终端数
    val activateTerminalNum:String?,//	绑定激活终端数
)
