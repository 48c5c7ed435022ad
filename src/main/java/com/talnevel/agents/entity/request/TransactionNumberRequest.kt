/*
 * Carries a single non-null orgId string, with data-class equality and copy.
 */
package com.talnevel.agents.entity.request

data class TransactionNumberRequest(
    val orgId: String
)
