/*
 * Carries a single migrationResult string as an immutable response value.
 */
package com.talnevel.agents.entity.response

data class TransferTerminalResponse(
    val migrationResult: String
)
