/*
 * Wraps one non-null code string; equality compares that code alone.
 */
package com.talnevel.agents.entity.request

data class RegionInfoRequest(val code: String)
