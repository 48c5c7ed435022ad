/*
 * Holds a card type and card number, both plain strings.
 */
package com.talnevel.agents.entity.response

data class OcrBankCardInfo(
    val type: String,
    val cardNumber: String
)
