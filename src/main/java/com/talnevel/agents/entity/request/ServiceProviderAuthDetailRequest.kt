/*
 * Wraps one orgId string; data-class equality compares only that value.
 */
package com.talnevel.agents.entity.request

data class ServiceProviderAuthDetailRequest(
    val orgId: String
)
