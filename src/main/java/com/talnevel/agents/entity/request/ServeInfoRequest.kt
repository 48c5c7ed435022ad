/*
 * Wraps one non-null orgId; equality and hashCode depend on it alone.
 */
package com.talnevel.agents.entity.request

data class ServeInfoRequest(val orgId: String)
