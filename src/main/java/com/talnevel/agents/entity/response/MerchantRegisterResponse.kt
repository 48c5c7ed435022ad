/*
 * Holds a registration result: shop id, response code and message, all declared non-null.
 */
package com.talnevel.agents.entity.response

data class MerchantRegisterResponse(val shopId: String,
                                    val rspCod: String,
                                    val rspMsg: String)
