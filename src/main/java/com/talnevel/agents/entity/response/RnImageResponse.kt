/*
 * Groups an ID number, ID name and picture URL as non-null strings.
 */
package com.talnevel.agents.entity.response

data class RnImageResponse(
    val idNo: String,
    val idName: String,
    val picUrl: String
)
