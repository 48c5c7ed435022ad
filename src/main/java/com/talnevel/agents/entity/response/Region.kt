/*
 * Immutable region record with three non-null strings; RegionInfo.listCity holds a list of these.
 */
package com.talnevel.agents.entity.response

data class Region(
        /**
         * 上级区域编码
         */
        val parentCode: String,
        /**
         * 区域名称
         */
        val name: String,
        /**
         * 区域编码
         */
        val code: String
)
