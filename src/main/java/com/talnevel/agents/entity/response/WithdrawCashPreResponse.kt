package com.talnevel.agents.entity.response

/**
 * Preview of a withdrawal: the amounts and fees before it is confirmed.
 */
data class WithdrawCashPreResponse(
        val accountType: String?,
        val appPayId: String?,
        val realWithdrawAmount: String?,
        val taxFee: String?,
        val taxRate: String?,
        val txFee: String?,
        val withdrawAmount: String?
)
