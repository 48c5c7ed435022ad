package com.talnevel.agents.ui.business.home.activity

import com.talnevel.agents.entity.common.CommonResponse

/**
 * Runs block with the response and its result, only when both are present.
 */
inline fun <T> CommonResponse<T>?.check(block: (CommonResponse<T>, T) -> Unit) {
    // This returns early if either the response or its result is null. By the time block runs,
    // both are non-null, so block can use result without a null check.
    val result = this?.result ?: return
    block(this, result)
}
