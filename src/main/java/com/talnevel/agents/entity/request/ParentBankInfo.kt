/*
 * Groups bankNo, bankCode and bankName as three non-null strings.
 */
package com.talnevel.agents.entity.request

data class ParentBankInfo(
    val bankNo: String,
    val bankCode: String,
    val bankName: String
)
