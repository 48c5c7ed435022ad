/*
 * Holds an agent's income totals as zero-defaulted doubles plus three nullable count strings.
 */
package com.talnevel.agents.entity.response

data class AgentBaseIncome(
        val totalTransactions: Double = 0.00,
        val totalIncome: Double = 0.00,
        val totalNewShopNum: String?,
        val totalNewAgentNum: String?,
        val totalBindTerminalNum: String?)
