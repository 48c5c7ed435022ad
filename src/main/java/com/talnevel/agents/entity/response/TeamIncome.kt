/*
 * Numeric form of the same monthly team summary that TeamInfoResponse holds as Strings, with
 * counts as Ints and the two trade figures as Doubles.
 */
package com.talnevel.agents.entity.response

/**
 * Every field defaults to zero, so TeamIncome() with no arguments gives an all-zero summary.
 */
data class TeamIncome(
        /**
         * 本月新增团队个数
         */
        val monthAddAgentTotal: Int = 0,

        /**
         * 本月新增会员数
         */
        val monthAddShopTotal: Int = 0,

        /**
         * 终端总数
         */
        val terminalTotal: Int = 0,

        /**
         * 本月交易笔数
         */
        val monthTransAmount: Double = 0.0,

        /**
         * 本月交易金额
         */
        val monthIncomeAmount: Double = 0.0


)
