/*
 * Holds an optional image prefix and an image or page link for an invite.
 */
package com.talnevel.agents.entity.response

data class InvitedJoinResponse(
        val imgUrl: String?,// 图片前缀
        val linkUrl: String?// 图片/h5连接
)
