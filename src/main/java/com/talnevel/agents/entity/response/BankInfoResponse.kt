/*
 * Holds bank name, card type and parent bank number as non-null strings.
 */
package com.talnevel.agents.entity.response

data class BankInfoResponse(val bankName: String, val cardType: String, val parentBankNo: String)
