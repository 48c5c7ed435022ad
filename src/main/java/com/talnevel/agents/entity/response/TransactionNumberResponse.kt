package com.talnevel.agents.entity.response

//交易流水 回调
data class TransactionNumberResponse(

    val orgId: String,

    val orgName: String,

    val userId: String
)
