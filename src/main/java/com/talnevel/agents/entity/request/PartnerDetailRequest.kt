package com.talnevel.agents.entity.request

//合伙人-查詢合伙人
data class PartnerDetailRequest(
    val id: String,
    val userId: String,
    val userType: String,
)
