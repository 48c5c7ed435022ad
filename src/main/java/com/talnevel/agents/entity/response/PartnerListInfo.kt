/*
 * Holds one partner row; isChecked is a mutable flag that defaults to false and counts in
 * equality.
 */
package com.talnevel.agents.entity.response

data class PartnerListInfo(
    val id: String,
    val userId: String,
    val userName: String,
    val isAuth: String,
    val orgStar: String?,
    val backStatus: String?,
    val recordStatus: String?,
    var isChecked: Boolean = false
)
