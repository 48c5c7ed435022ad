package com.talnevel.agents.entity.response

/**
 * 结算费率-查询
 */
data class SettlementQueryResponse(
    val agentOrgId : String,
    val orgCode : String,//机构code
    val orgId : String,//机构id
    val orgName : String,//机构名称
    val relationType: String
)
