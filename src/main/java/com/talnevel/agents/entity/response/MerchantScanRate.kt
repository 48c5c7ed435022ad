/*
 * Carries agent and merchant profit-share ratios for Alipay and WeChat, all kept as strings.
 */
package com.talnevel.agents.entity.response

data class MerchantScanRate(
    val agentId: String,
    //代理商支付宝分润比例
    val agentAlipayFee: String,
    //    代理商微信分润比例
    val agentWeixinFee: String,
    //    商户支付宝分润比例
    val mercAlipayFee: String,
    //    商户微信分润比例
    val mercWeixinFee: String
)
