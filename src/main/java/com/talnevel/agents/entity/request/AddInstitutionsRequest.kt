/*
 * Immutable request value with a nullable relationType and required code, user number, password
 * and SMS code.
 */
package com.talnevel.agents.entity.request

data class AddInstitutionsRequest(
  val relationType: String?,
  val orgCode: String,
  val orgUserNo: String,
  val orgUserPassword: String,
  val smsCode: String
)
