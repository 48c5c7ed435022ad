/*
 * A code and name pair, without the parent code that Region carries.
 */
package com.talnevel.agents.entity.response

data class RegionInfoResponse(
        /**
         * 区域编码
         */
        val code: String,
        /**
         * 区域名称
         */
        val name:String
)
