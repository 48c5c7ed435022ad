/*
 * Holds one company authentication request as a single immutable value: company, bank account and
 * business licence details, the agent user and organisation, audit status, two sets of region
 * names with codes, contact details and certification images.
 */
package com.talnevel.agents.entity.request

/**
 * Every property is a non-null String except certificationImages, a String-to-String map, so all
 * must be supplied at construction; equals and copy cover every field.
 */
data class CompanyAuthRequest(
    /**
     * 企业名称
     */
    val companyName: String,
    /**
     * 银行账户名
     */
    val accountName: String,
    /**
     * 开户银行
     */
    val accountBank: String,
    /**
     * 所属支行
     */
    val bankBranch: String,
    /**
     * 支行联行号
     */
    val bankBranchNo: String,
    /**
     * 联行号
     */
    val bankNo: String,
    /**
     *账号
     */
    val cardNo: String,

    /**
     *营业执照注册号
     */
    val busLicNum: String,

    /**
     *营业执照注册地址
     */
    val businessAddress: String,
    val agentUserId: String,

    val orgId: String,

    val auditStatus: String,

    val isCorporate: String,
    val province: String,
    val provinceCode: String,
    val city: String,
    val cityCode: String,
    val county: String,
    val countyCode: String,

    val bussinessProvince: String,
    val bussinessProvinceCode: String,
    val bussinessCity: String,
    val bussinessCityCode: String,
    val bussinessCounty: String,
    val bussinessCountyCode: String,
    val bussinessTown: String,
    val bussinessTownCode: String,

    /**
     * 法人手机号
     */
    val legalPhone: String,
    /**
     * 公司邮箱
     */
    val companyMailbox: String,
    val certificationImages: Map<String, String>
)
