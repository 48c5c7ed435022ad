/*
 * Wraps one non-null parentCode; instances with equal parentCode are equal.
 */
package com.talnevel.agents.entity.request

data class RegionRequest(val parentCode: String)
