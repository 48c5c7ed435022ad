package com.talnevel.agents.entity.response

//个人信息
data class PersonalInfo(
    val userImg:String,//	头像
)
