/*
 * Holds one ledger entry from the response; every field is a nullable String, so amounts and times
 * stay text until converted.
 */
package com.talnevel.agents.entity.response

data class DayBookItemResponse(
    val direction: String?,
    val billType: String?,
    val remark: String?,
    val billMonth: String?,
    val billTime: String?,
    val tradeAmount: String?,
    val billId: String?,
    val withdrawType: String?,
    val txFee: String?,
    val taxFee: String?,
    val realWithdrawAmount: String?,
    val appPayId: String?,
    val detailRemark: String?
)
