/*
 * Bundles a merchant's name, phone and amount, all nullable strings.
 */
package com.talnevel.agents.entity.response

data class MerchantInfo(val merchantName: String?,
                        val merchantPhone: String?,
                        val merchantAmount: String?)
