/*
 * Holds a merchant's name, phone number and address down to town level.
 */
package com.talnevel.agents.entity.request

data class PerfectShopInfoRequest(
    val phoneNumber: String,
    val merName: String,
    val province: String,
    val city: String,
    val county: String,
    val town: String,
)
