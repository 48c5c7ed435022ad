/*
 * Holds three string score figures: available, historical total and used.
 */
package com.talnevel.agents.entity.response

data class MyIntegralResponse(
     val scoreAvailable: String,
     val scoreTotalHis: String,
     val usedScore: String
)
