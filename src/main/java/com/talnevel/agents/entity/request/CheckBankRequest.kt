/*
 * Carries seven non-null strings: phone, account name, card number and phone, two flags, shopId.
 */
package com.talnevel.agents.entity.request

data class CheckBankRequest(
    val phoneNumber: String,
    val bankAccountName: String,
    val bankCardPhoneNo: String,
    val bankCardNo: String,
    val ncAuthFlag: String,
    val changeFlag: String,
    val shopId: String
)
