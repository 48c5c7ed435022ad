/*
 * Wraps a single user id as one immutable request value.
 */
package com.talnevel.agents.entity.request

data class MyRecommendRequest(
    /**
     * 用户id
     */
    val userId: String,
)
