/*
 * Carries credit and debit card rate and top values, plain and merchant, all as nullable strings,
 * for one required pay type.
 */
package com.talnevel.agents.entity.request

data class ChildRate(
    val creditCardRate: String?,
    val creditCardTop: String?,
    val debitCardRate: String?,
    val debitCardTop: String?,
    val mercCreditCardRate: String?,
    val mercCreditCardTop: String?,
    val mercDebitCardRate: String?,
    val mercDebitCardTop: String?,
    val payType: String
)
