/*
 * Bundles a user's name, ID number, two phone numbers and two codes.
 */
package com.talnevel.agents.entity.request

data class RealNameAuthRequest(
    val phoneNumber: String,
    val userName: String,
    val idNumber: String,
    val authPhoneNumber: String,
    val crdNo: String,//链卡商户编号
    val appFlag: String,//服务密钥
)
