/*
 * Data class holding one non-null odName string, with value-based equals and copy.
 */
package com.talnevel.agents.entity.request

data class HeadlinesRequest(
    val odName: String
)
