/*
 * Bank list returned together with a response code and message.
 */
package com.talnevel.agents.entity.response

data class GetBankNameResponse(
    val rspCod: String,
    val rspMsg: String,
    val bankList: List<Bank>
)
