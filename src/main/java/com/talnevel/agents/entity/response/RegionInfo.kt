/*
 * Pairs a response code and message with a list of Region entries; none of the three fields is
 * nullable.
 */
package com.talnevel.agents.entity.response

data class RegionInfo(
        /**
         * 响应码
         */
        val rspCod: String,
        /**
         * 响应信息
         */
        val rspMsg: String,
        /**
         * 区域列表
         */
        val listCity: List<Region>
)
