/*
 * Immutable event value with a required EventCode and an optional message and payload object, both
 * null by default.
 */
package com.talnevel.agents.entity.eventbus

import com.talnevel.agents.constant.EventCode

data class CommonEvent (val code:EventCode,val msg: String? = null, val obj:Any? = null)
