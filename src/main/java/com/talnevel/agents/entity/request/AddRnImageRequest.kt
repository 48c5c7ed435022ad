/*
 * Immutable pair of non-null strings, photos and fileType, both required.
 */
package com.talnevel.agents.entity.request

data class AddRnImageRequest(
    val photos: String,
    val fileType: String,
)
