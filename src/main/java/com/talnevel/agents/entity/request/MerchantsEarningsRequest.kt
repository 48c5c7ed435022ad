/*
 * Holds five required strings for an earnings query, and begin and end stay unparsed text.
 */
package com.talnevel.agents.entity.request

data class MerchantsEarningsRequest(
    val orgId: String,
    val relationType: String,
    val timeType:String,
    val begin:String,
    val end:String,
)
