/*
 * Immutable wrapper around one non-null avatarAddress string, compared by value.
 */
package com.talnevel.agents.entity.request

data class BusLicImageRequest(
    val avatarAddress: String
)
