package com.talnevel.agents.entity.request

// 查询子级组织授权信息
data class SubOrgAuthInfoRequest (
    val agentId : String?,
    val relationType : String?  //0:所有机构 1:平台级分润机构 2:个人级分润机器
)
