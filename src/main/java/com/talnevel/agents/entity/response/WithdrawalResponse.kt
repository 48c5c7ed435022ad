package com.talnevel.agents.entity.response

/**
 * The organisation's withdrawal account; balance and totalAmount are always present.
 */
data class WithdrawalResponse(
        val accountType: String?,
        val balance: String,
        val bankAcctName: String?,
        val bankCardNo: String?,
        val bankImage: String?,
        val bankName: String?,
        val cardType: String?,
        val corpRemarks: String?,
        val invokeRemark: String?,
        val invokeStatus: String?,
        val maxWithdrawAmount: String?,
        val maxWithdrawCount: String?,
        val minWithdrawAmount: String?,
        val taxRate: String?,
        val totalAmount: String,
        val txFee: String?
)
