package com.talnevel.agents.entity.response

/**
 * Amounts and flags are kept as strings; only nextProgress and nextStarAmount may be null, and the
 * current star, next star and remaining amount are var.
 */
data class OrgLevelResponse(
    val lastMonthAllTradeSum: String, //上月总交易量
    var currentStar: String, //当前星级
    val currentMonthTotal: String, //当前月流通量
    val starType: String, //星级类型
    var nextStarRemaindAmount: String,  //距离下个星级所需量
    var nextStar: String,  //下个星级
    val isCurrentMaxStar: String, //当前是否已为最高星级
    val isNextMaxStar: String, //升级后是否为最高星级
    val settleType: String, //结算类型
    val startNames: List<LevelInfo>, //星级信息list
    val nextProgress: String?, //升级进度
    val nextStarAmount: String?, //下个星级基准交易额
)
