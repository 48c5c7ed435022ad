/*
 * Bundles four non-null strings: ruleNote, inputDisplayInfo, reg and appErrorMsg.
 */
package com.talnevel.agents.entity.response

data class ShopNameResponse(
    val ruleNote: String, val inputDisplayInfo: String,
    val reg: String,
    val appErrorMsg: String
)
