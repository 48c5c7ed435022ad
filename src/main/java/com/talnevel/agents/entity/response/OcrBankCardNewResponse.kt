/*
 * Pairs a file name and save path with one nested OcrBankCardNewInfo.
 */
package com.talnevel.agents.entity.response

data class OcrBankCardNewResponse(
    val fileName: String,
    val savePath: String,
    val data: OcrBankCardNewInfo
)
