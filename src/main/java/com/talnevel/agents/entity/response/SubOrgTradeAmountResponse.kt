/*
 * Pairs a txnDate with a txnAmt, both nullable, so readers must handle null.
 */
package com.talnevel.agents.entity.response

data class SubOrgTradeAmountResponse(val txnDate: String?, val txnAmt: String?)
