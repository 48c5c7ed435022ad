package com.talnevel.agents.http

import com.talnevel.agents.core.http.request.RequestWrapper

/**
 * Sends a prepared request: subscribes the wrapper's subscriber to its observable.
 */
object HttpManager {

    fun execute(wrapper: RequestWrapper<*>) {
        // The cast only fits the subscriber's type parameter; no value is converted.
        @Suppress("UNCHECKED_CAST")
        (wrapper.observable as io.reactivex.Observable<Any?>).subscribe(wrapper.subscriber)
    }
}
