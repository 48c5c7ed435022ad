/*
 * Response envelope with metadata and a typed result; the error message and page may be null.
 */
package com.talnevel.agents.entity.common

import java.io.Serializable

data class CommonResponse<T>(
        val meta: ResponseMeta,
        val result: T,
        val message: ErrorMessage?,
        val page: ResponsePage?
) : Serializable
