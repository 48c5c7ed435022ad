/*
 * Holds the same five monthly fields as TeamIncome, but each is a nullable String with no default,
 * so callers must handle null before showing or parsing a value.
 */
package com.talnevel.agents.entity.response

data class TeamInfoResponse(
        /**
         * 本月新增团队个数
         */
        val monthAddAgentTotal: String?,

        /**
         * 本月新增会员数
         */
        val monthAddShopTotal: String?,

        /**
         * 终端总数
         */
        val terminalTotal: String?,

        /**
         * 本月交易笔数
         */
        val monthTransAmount: String?,

        /**
         * 本月交易金额
         */
        val monthIncomeAmount: String?


)
