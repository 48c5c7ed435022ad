/*
 * Immutable holder of fourteen non-null String fields covering account holder, bank, branch and
 * region details, plus agent and org ids.
 */
package com.talnevel.agents.entity.request

data class BindCardRequest(
    val acctName: String,
    val acctNo: String,
    val lpTel: String,
    val provinceName: String,
    val agtProvinceid: String,
    val agtCityno: String,
    val cityName: String,
    val acctBrachName: String,
    val acctBankName: String,
    val agentId: String,
    val orgId: String,
    val relationType: String,
    val parentBankNo: String,
    val bankNo: String
)
