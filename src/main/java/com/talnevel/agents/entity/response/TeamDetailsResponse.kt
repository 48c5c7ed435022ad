/*
 * Holds four team counts as non-null Ints with no defaults, so every constructor call must supply
 * all four.
 */
package com.talnevel.agents.entity.response

data class TeamDetailsResponse(
        /**
         * 我的直属团队
         */
        val myAgent: Int,
        /**
         *团队总数
         */
        val agentTotal: Int,
        /**
         * 直属团队新增数
         */
        val addMyAgent: Int,
        /**
         * 团队新增数
         */
        val addAgentTotal: Int)
