package com.talnevel.agents.entity.response

/**
 * Description:活动收益总金额
 */
data class ActivityIncomeTotalResponse (val cashbackAmountTotal :String)
