/*
 * Serializable paging details for a response, including total pages and total elements.
 */
package com.talnevel.agents.entity.common

import java.io.Serializable

data class ResponsePage(
    val pageNumber: Int,
    val pageSize: Int,
    val totalPages: Int,
    val totalElements: Int
) : Serializable
