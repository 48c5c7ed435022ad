/*
 * Groups company, bank account, business licence and region details into one immutable value of
 * twenty-one non-null Strings.
 */
package com.talnevel.agents.entity.request

/**
 * Even flag- or status-like fields such as isCorporate and auditStatus are typed as plain String,
 * so no value range is enforced here.
 */
data class ServiceProviderAuthRequest(

    val companyName: String,
    val accountName: String,
    val accountBank: String,
    val bankBranch: String,
    val bankBranchNo: String,
    val bankNo: String,
    val cardNo: String,
    val busLicNum: String,
    val bizScope: String,
    val busLicDate: String,
    val busLicImage: String,
    val agentUserId: String,
    val orgId: String,
    val auditStatus: String,
    val isCorporate: String,
    val province: String,
    val provinceCode: String,
    val city: String,
    val cityCode: String,
    val county: String,
    val countyCode: String
)
