/*
 * Has the same fields as ChildEditorMerchantRateRequest: an agent's credit and debit rates and
 * tops, plus pay, profit and rate types.
 */
package com.talnevel.agents.entity.request

data class ChildEditorRateRequest(
    val agentId: String,
    val creditRateTop: String,
    val creditRate: String,
    val debitRateTop: String,
    val debitRate: String,
    val payType: String,
    val profitType: String,
    val rateType: String
)
