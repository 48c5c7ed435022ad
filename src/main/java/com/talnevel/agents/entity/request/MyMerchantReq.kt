/*
 * Wraps a single orgId string as one immutable request value.
 */
package com.talnevel.agents.entity.request

data class MyMerchantReq(
    val orgId: String
)
