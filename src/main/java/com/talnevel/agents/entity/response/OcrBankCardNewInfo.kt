/*
 * Same two string fields as OcrBankCardInfo; nested inside OcrBankCardNewResponse.
 */
package com.talnevel.agents.entity.response

data class OcrBankCardNewInfo(
    val type: String,
    val cardNumber: String
)
