package com.talnevel.agents.entity.response

/**
 * description:机构 商户 接口返回体
 */
data class MerOrSubOrgInfo(
            val orgId: String?,
            val orgNo: String?,
            val orgName: String?,
            val merName: String?,
            val date: String?,
            val status: String?,
            val type: Int

)
