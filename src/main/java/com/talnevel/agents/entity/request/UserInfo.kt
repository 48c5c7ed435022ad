package com.talnevel.agents.entity.request

import java.io.Serializable

/**
 * Status flags such as isAuth, agentType and hasWithdrawPwd hold string codes, so compare them
 * with strings like "2", never with numbers. Serializing succeeds only if the map actually stored
 * in customService is itself serializable.
 */
data class UserInfo(
        val userId: String, //用户uuid;用户唯一标识
        val phoneNumber: String, //登录手机号
        var pic: String?, //用户头像
        var nickName: String?, //用户昵称
        val recommendCode: String, //推荐码
        val identityNo: String?, //身份证号
        val userName: String?, //真实姓名
        val userType: String, //用户类型:01 平台 02机构 03 经纪人 04 用户
        val isAuth: String, //1 未实名认证 2已实名认证
        val agentType: String?, //1 非代理商 2代理商 4 伙伴 5 小代理商
        val orgId: String?, //代理机构号
        var orgName: String?, //代理机构名称
        val orgCode: String?, //代理机构编码
        var bankName: String?, //银行名称
        var bankCardNo: String?, //银行卡号
        var bankBranchName: String?, //银行支行信息
        var agentCerStatus: String?, //认证状态（1-未认证;2-认证通过;3-认证失败）
        val balance: String?, //余额
        val userStar: String?, //用户星级
        val hasMsg: Int,//是否有最新消息
        val adsUrl: String?, //广告链接
        var userEmail: String?, //绑定邮箱
        var hasWithdrawPwd: String?,  //是否已设置取款密码 0：否，1：是
        var isLogistics: String?, //是否是物流商 1:否  2：是
        var customService: Map<String, String>?, // key：手机号码，value：手机号码
        var bankLogo: String?// 查询时返回银行卡缩写
) : Serializable {

    companion object {
        /**
         * A fixed serialVersionUID keeps stored instances readable; changing it makes old
         * serialized data fail to deserialize.
         */
        private const val serialVersionUID = 1L
    }
}
