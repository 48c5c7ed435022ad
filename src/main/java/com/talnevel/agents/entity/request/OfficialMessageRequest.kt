/*
 * Pairs odName with a user id as one immutable request value.
 */
package com.talnevel.agents.entity.request

data class OfficialMessageRequest(
   val odName:String,

    /**
     * 用户编号
     */
   val userId: String


)
