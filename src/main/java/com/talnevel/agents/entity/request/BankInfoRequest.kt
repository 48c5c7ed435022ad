/*
 * Wraps one bankCardCode string; the generated toString prints that value in full.
 */
package com.talnevel.agents.entity.request

data class BankInfoRequest(val bankCardCode:String)
