/*
 * The message id is nullable, so this request can be built without one.
 */
package com.talnevel.agents.entity.request

data class OfficialMessageDetailsRequest(

    /**
     * 用来找消息详情的主键
     */
    val msgId: String?

)
