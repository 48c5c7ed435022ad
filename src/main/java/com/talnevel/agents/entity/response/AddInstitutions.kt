package com.talnevel.agents.entity.response

/**
 * Description: 机构名称
 */
data class AddInstitutions(val orgName:String)
