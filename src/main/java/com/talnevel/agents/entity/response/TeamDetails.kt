/*
 * Carries one organisation's team statistics, identified by orgName and orgCode, with every figure
 * held as a String.
 */
package com.talnevel.agents.entity.response

/**
 * isShowData is the only mutable field, and it defaults to false when the caller omits it.
 */
data class TeamDetails(val orgName: String, val orgCode: String,
                       /*金额*/
                       val tradeAmount: String,
                       /*盟主新增商户数*/
                       val addTerminal: String,
                       /*会员激活*/
                       val cashbackNum: String,
                       /*盟主新增团队数*/
                       val addAgent: String,
                       var  isShowData :Boolean = false)
