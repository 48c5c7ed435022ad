package com.talnevel.agents.entity.request

/**
 * Field comments describe each value; all nine are required non-null strings, including
 * parentBankNo.
 */
data class BankBindingRequest(
    val shopId:String,//绑定ID
    val bankAccountName:String,//名称
    val cardCode:String,//银行卡号
    val cardType:String,//卡类型
    val bankName:String,//银行名称呢
    val bankBranchCode:String,//银行网点结算码
    val bankAddress:String,//开户银行所在地
    val bankBranch:String,//开户银行支行名称
    val parentBankNo:String//开户银行编号
)
