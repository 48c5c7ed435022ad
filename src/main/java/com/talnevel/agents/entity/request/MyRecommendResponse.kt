/*
 * Holds two text fields, parentTel and parentName, as one value.
 */
package com.talnevel.agents.entity.request

data class MyRecommendResponse(
    val parentTel: String,
    val parentName: String
)
