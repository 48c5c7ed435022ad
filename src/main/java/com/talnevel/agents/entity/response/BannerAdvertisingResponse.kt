/*
 * Pairs an image URL with a link URL, and either may be null.
 */
package com.talnevel.agents.entity.response

data class BannerAdvertisingResponse(val imgUrl: String?, val linkUrl: String?)
