package com.talnevel.agents.entity.request

// 设置独立码请求参数
data class ShopNameRuleRequest (
    val ruleType : String, // 分润规则
    val phoneType: String //手机号码是否必填  0：不限制，1只能输入手机号，2只能虚拟号
)
