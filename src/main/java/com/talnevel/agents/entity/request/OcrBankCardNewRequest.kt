/*
 * Bundles type, file and orcFlag; @JvmOverloads lets Java callers omit orcFlag.
 */
package com.talnevel.agents.entity.request

data class OcrBankCardNewRequest @JvmOverloads constructor(
    val type: Int,
    val file: String,
    val orcFlag: String = "1"
)
