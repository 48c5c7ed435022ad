/*
 * Holds a bank-authentication reply's response code and message as strings.
 */
package com.talnevel.agents.entity.response

data class AuthBankResponse(
    val rspCod: String,
    val rspMsg: String
)
