/*
 * Immutable request value pairing a required orgUserNo with a required relationType string.
 */
package com.talnevel.agents.entity.request

data class AddInstitutionSendCodeRequest(
  val orgUserNo: String,
  val relationType: String
)
