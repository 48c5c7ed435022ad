/*
 * Holds the latest timestamps for system announcements and for notification messages.
 */
package com.talnevel.agents.entity.response

data class LatestMessageTimeResponse(
        val pushMaxTime: String?,// 系统公告最大时间轴
        val messageMaxTime: String?// 通知消息最大时间轴
)
