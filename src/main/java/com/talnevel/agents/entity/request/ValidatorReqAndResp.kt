package com.talnevel.agents.entity.request

/**
 * Description: json格式类
 */

data class ValidatorReqAndResp (val type:String,val phoneNumber:String)
