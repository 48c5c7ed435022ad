/*
 * Wraps one bankCardNo string as a read-only value; copy creates changed versions.
 */
package com.talnevel.agents.entity.request

data class BankNameRequest(val bankCardNo: String)
