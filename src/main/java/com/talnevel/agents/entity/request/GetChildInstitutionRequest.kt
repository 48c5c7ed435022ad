package com.talnevel.agents.entity.request

/*
 * 获取子机构列表
 */
data class GetChildInstitutionRequest(
    val agentId: String,            //机构id
    val agentName: String,          //机构名称
    val agentStatus: String?,        //机构启停状态
    val relationType: String        //关系类型
)
