/*
 * Holds detail query parameters as five required strings, with begin and end kept as unparsed
 * text.
 */
package com.talnevel.agents.entity.request

data class MerchantsDetailsRequest(
    val relationType: String,
    val orgId: String,
    val timeType:String,
    val begin:String,
    val end:String,
)
