package com.talnevel.agents.entity.request

// 查询子级组织基本信息
data class SubOrgCommonInfoRequest (
    val agentId : String?, //机构id
    val relationType : String?  //0:所有机构 1:平台级分润机构 2:个人级分润机器
)
