/*
 * Holds the same seven rate strings as ChildMerchantResponse for one pay type, but is not
 * Parcelable.
 */
package com.talnevel.agents.entity.response

data class ChildOrgRateResponse(
        val creditCardRate: String,
        val debitCardRate: String,
        val debitCardTop: String,
        val mercCreditCardRate: String,
        val mercDebitCardRate: String,
        val mercDebitCardTop: String,
        val payType: String
)
