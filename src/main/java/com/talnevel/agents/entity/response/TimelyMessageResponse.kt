package com.talnevel.agents.entity.response

/**
 * des:返回的实时到账消息对象
 */
data class TimelyMessageResponse(
    val pushMessageLogId: String,//消息ID
    val content: String,//消息内容
    val contentTitle: String,//消息标题
    val titleType: String,//消息标题类型
    val userName: String,//代理商账号
    val odSign: String,//交易标识
    val createTime: String,//交易时间
    val readStatus: String//读取标识
)
