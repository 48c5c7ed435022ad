package com.talnevel.agents.entity.response

//插入读取日志
data class InsertReadLogResponse(
    val hasMsg: String    //是否有新消息
)
