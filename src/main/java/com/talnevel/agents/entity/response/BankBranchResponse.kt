/*
 * Carries a branch's bank numbers, code and name as four non-null strings.
 */
package com.talnevel.agents.entity.response

data class BankBranchResponse(val bankNo: String, val bankCode: String, val parentBankNo: String, val bankName: String)
