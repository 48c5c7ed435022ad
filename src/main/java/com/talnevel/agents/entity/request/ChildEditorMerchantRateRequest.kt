/*
 * Holds an agent's credit and debit rate and top strings, plus pay, profit and rate types.
 */
package com.talnevel.agents.entity.request

data class ChildEditorMerchantRateRequest(
    val agentId: String,
    val creditRateTop: String,
    val creditRate: String,
    val debitRateTop: String,
    val debitRate: String,
    val payType: String,
    val profitType: String,
    val rateType: String
)
