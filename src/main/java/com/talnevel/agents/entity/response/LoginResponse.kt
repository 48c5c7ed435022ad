package com.talnevel.agents.entity.response

import java.io.Serializable

/**
 *  description : 登录返回实体
 */
data class LoginResponse(
        val userName: String, // 账号
        val agentName: String?, // 代理商名称
        val agentRegisterUserId: String, // 代理商注册用户号
        var userImg: String, // 用户头像
        var nickname: String, // 用户昵称
        val userState: String, // 账号状态（1:正常、2:锁定、3:禁用）
        val messageCount: String, // 未读消息数量
        val relationMechanismState: String, // 服务商是否绑定机构 0:未绑定 1:已绑定  ,
        val relationMechanismList: List<Institutions>, // 服务商绑定的机构
        val moduleName: String, // 首页平台运营数据的地址
        val moduleIcon: String, // 首页平台运营数据的小红点
        val switchSign: String, // 9999代表无需校验密码，直接进入首页显示无权限提示,其他则进入首页业务办理
        var hasWithdrawPwd:String?, // 是否设置提现密码
        val switchSignState:String // 是否有业务权限
):Serializable
