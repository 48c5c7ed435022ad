/*
 * Holds a share link with its orgId, shareType and odId, all non-null strings.
 */
package com.talnevel.agents.entity.response

data class ShareUrlResponse(
    val shareUrl: String,
    val orgId: String,
    val shareType: String,
    val odId: String
)
