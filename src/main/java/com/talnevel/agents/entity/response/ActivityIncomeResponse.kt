package com.talnevel.agents.entity.response

/**
 * Description: 活动收益
 */
data class ActivityIncomeResponse (val orgId:String,val statisticsTime:String,val statisticsTimeDay:String,val cashbackAmountTotal:String)
