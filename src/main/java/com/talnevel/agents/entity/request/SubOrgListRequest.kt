package com.talnevel.agents.entity.request

/**
 * orgId starts as the agent's own org; relationType, userType may be null.
 */
data class SubOrgListRequest(
    val orgId: String, //初始值为代理商自己的机构编号
    val relationType: String?, // 0：所有机构 1：机构分润 2：个人分润
    val userType: String?,  //用户分类 0-全部用户 1-出货用户 2-非出货用户
    val userName: String //机构名称
)
