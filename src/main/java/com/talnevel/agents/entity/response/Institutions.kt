package com.talnevel.agents.entity.response

import java.io.Serializable

/**
 * 机构实体类
 */
data class Institutions(
    var orgId: String,
    val orgCode: String,
    val orgName: String,
    val agentOrgId: String,
    val relationType: String
): Serializable
