/*
 * Pairs parentBankNo with cityName in one read-only value with generated equality.
 */
package com.talnevel.agents.entity.request

data class BankBranchRequest(val parentBankNo: String, val cityName: String)
