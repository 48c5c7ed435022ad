package com.talnevel.agents.entity.response

//积分详情
data class IntegralDetailResponse(
    val orgId : String, //机构id
    val score : String, //分数
    val accountType:String, //账户类型
    val scoreType : String, //积分类型
    val scoreDate:String, //积分日期
    val dataStatus : String, //数据状态
    val createTime : String, //创建时间
    val remark :String, //备注
    val scoreDescribe:String, //积分描述
    val scoreString : String //分数
)
