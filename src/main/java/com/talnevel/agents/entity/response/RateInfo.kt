/*
 * Carries one pay type's card rates as strings; only payType may be null.
 */
package com.talnevel.agents.entity.response

data class RateInfo(
        val payType: String?,
        //借记卡顶
        val debitCardTop: String,
        //信用卡费率
        val creditCardRate: String,
        //借记卡费率
        val debitCardRate: String

)
