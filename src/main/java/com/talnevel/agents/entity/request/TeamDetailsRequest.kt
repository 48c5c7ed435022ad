package com.talnevel.agents.entity.request

/**
 * begin and end must match timeType: yyyy-MM-dd for days, yyyy-MM for months.
 */
data class TeamDetailsRequest(
    val relationType: String, // 归属类型  1-平台分润 2-个人分润
    val orgId: String,  //机构号
    val timeType: String, //时间类型 1-查询天，2-查询月
    val begin: String, //开始时间（天：yyyy-MM-dd;月:yyyy-MM）
    val end: String, //结束时间（天：yyyy-MM-dd;月:yyyy-MM）
    val orderType: String //orderby in(1,2) 1 交易金额 2分润
)
