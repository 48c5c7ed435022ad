/*
 * Holds headline text and its link, both declared as non-null strings.
 */
package com.talnevel.agents.entity.response

data class HeadlinesResponse(
    val msgContent: String,
    val url: String
)
