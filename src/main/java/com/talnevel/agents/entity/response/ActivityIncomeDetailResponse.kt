package com.talnevel.agents.entity.response

/**
 * Description: 收益详情
 */
data class ActivityIncomeDetailResponse (val orgId:String,val reachTime:String,val shopName:String,val cashbackAmount:String)
