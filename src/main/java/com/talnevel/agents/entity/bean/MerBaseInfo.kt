/*
 * Title with optional content; showArrow defaults to false when omitted.
 */
package com.talnevel.agents.entity.bean

data class MerBaseInfo(val title:String,val content: String?,val showArrow: Boolean = false)
