/*
 * Wraps a single migrationResult string in an immutable data class with value equality.
 */
package com.talnevel.agents.entity.response

data class BatchTranfersTerminalInfo(val migrationResult: String)
