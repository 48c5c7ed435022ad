/*
 * Holds one merchant's detail record as ten nullable strings: contact, shop, terminal binding,
 * deposit and merchant status, and audit reason. As a data class it gets equality, copy and
 * toString from these properties.
 */
package com.talnevel.agents.entity.response

data class MerchantDetailResponse(val phoneNumber: String?,
                                  val shopName: String?,
                                  val shopNo: String?,
                                  val userType: String?,
                                  val registerTime: String?,
                                  val terminalSn: String?,
                                  val bindTime: String?,
                                  val depositStatus: String?,
                                  val merStatus: String?,
                                  val auditReason: String?)
