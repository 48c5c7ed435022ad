/*
 * Same shape as CommonEvent: required EventCode, optional message and arbitrary object, defaulting
 * null.
 */
package com.talnevel.agents.entity.eventbus

import com.talnevel.agents.constant.EventCode

data class ServerErrorEvent (val code: EventCode, val msg: String? = null, val obj: Any? = null)
