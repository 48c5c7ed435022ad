/*
 * Groups a profit type, merchant rate rows per pay type, an exist flag and an optional scan rate.
 */
package com.talnevel.agents.entity.response

data class ChildMerchantRate(
        val profitType: String,
        val agentRateList: List<ChildMerchantResponse>,
        val exist: Boolean,
        val agentScanVo: MerchantScanRate?
)
