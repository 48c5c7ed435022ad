package com.talnevel.agents.entity.request

/**
 * Description: 获取分享URL
 */
data class UserShareUrlRequest (val orgId:String,val shareType:String,val odId:String)
