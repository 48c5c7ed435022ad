package com.talnevel.agents.entity.request

//查询子级组织交易金额
data class SubOrgTradeAmountRequest(
    val agentId: String?, //机构id
    val collectType: String?, //交易分类，0所有 ，1普通收款 2分期收款 3现金分期 6快速收款
    val txnTimeStart: String?,  //起始时间
    val txnTimeEnd: String?, // 结束时间
    val relationType: String? //0：所有机构 1：机构分润 2：个人分润
)
