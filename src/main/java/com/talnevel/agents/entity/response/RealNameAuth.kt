package com.talnevel.agents.entity.response

/**
 * description ： 实名认证参数模型 <br>
 */
data class RealNameAuth(
    /**
     * 银行卡类型
     */
    val cardType: String)
