/*
 * Wraps one bank name string as the only field of a request.
 */
package com.talnevel.agents.entity.request

data class ParentBankRequest(
    /**
     * 银行名称
     */
    val bankName:String,
)
