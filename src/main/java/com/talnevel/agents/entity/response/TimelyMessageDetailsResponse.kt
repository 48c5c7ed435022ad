/*
 * Describes one pushed message log entry with its title, content, user name, creation time and
 * read status, each a string.
 */
package com.talnevel.agents.entity.response

data class TimelyMessageDetailsResponse(
    val pushMessageLogId: String,
    val content: String,
    val contentTitle: String,
    val userName: String,
    val odSign: String,
    val createTime: String,
    val readStatus: String
)
