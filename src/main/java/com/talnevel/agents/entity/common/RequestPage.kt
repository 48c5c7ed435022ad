/*
 * Requested page number and page size, both required integers.
 */
package com.talnevel.agents.entity.common

data class RequestPage(
    val pageNumber: Int,
    val pageSize: Int
)
