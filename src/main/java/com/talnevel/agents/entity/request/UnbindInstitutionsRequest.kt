package com.talnevel.agents.entity.request

/**
 *   @desc   :解绑请求
 */

data class UnbindInstitutionsRequest(
    val agentOrgId: String //要解绑的二级id
)
