package com.talnevel.agents.entity.response

//盈利列表
data class Profit(
        val type:Int,
        val amount:String?,
        val dateTime:String
)
