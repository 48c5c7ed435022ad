/*
 * Holds five required strings: org, real name, bank card, card phone and relation type.
 */
package com.talnevel.agents.entity.request

data class AuthBankRequest(
    val orgId: String,
    val realName: String,
    val bankCardCode: String,
    val bankCardPhoneNo: String,
    val relationType: String,
)
