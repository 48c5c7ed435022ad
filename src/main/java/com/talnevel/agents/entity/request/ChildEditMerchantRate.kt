/*
 * Carries credit and debit card rate and top values, as strings, for one pay type.
 */
package com.talnevel.agents.entity.request

data class ChildEditMerchantRate(
    val mercCreditCardRate: String,
    val mercCreditCardTop: String,
    val mercDebitCardRate: String,
    val mercDebitCardTop: String,
    val payType: String
)
