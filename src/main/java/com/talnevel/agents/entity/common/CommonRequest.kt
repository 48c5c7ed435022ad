/*
 * Request envelope that pairs metadata with a typed payload; paging defaults to null.
 */
package com.talnevel.agents.entity.common

data class CommonRequest<T>(
        val meta: RequestMeta,
        val data: T,
        val page: RequestPage? = null
)
