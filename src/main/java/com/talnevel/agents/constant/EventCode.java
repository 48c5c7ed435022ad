/*
 * Names events by constant, one per action. They cover refreshing home, team, user, merchant,
 * organisation and balance data, an invalid token or terminal, a camera error during
 * authentication, and the stages of committing or re-submitting organisation and merchant
 * authentication.
 */
package com.talnevel.agents.constant;

public enum EventCode {
    /**
     * The first four constants carry no comment, so their names are their only description.
     * Ordinal values follow declaration order, so inserting a constant anywhere shifts the
     * ordinal() of every constant after it.
     */
    CODE_QUERY_INSTITUTION_DATA,
    CODE_REFRESH_HOME_DATA,
    CODE_REFRESH_TEAM_DATA,
    CODE_REFRESH_HOME_HEAD_NICKNAME,
    /**
     * 修改昵称
     */
    CODE_REFRESH_MY_HEAD_NICKNAME,
    /**
     * Token无效
     */
    CODE_TOKEN_INVALID,
    /**
     * 终端无效
     */
    CODE_TERMINAL_INVALID,
    /**
     * 认证时摄像头出错
     */
    CODE_AUTH_CAMERA_ERROR,
    /**
     * 刷新商户认证总数
     */
    CODE_REFRESH_MERCHANT_AUTH_STATUS_COUNT,
    /**
     * 刷新用户信息
     */
    CODE_REFRESH_USER_INFO,
    /**
     * 提现余额
     */
    CODE_WITHDRAWAL_BALANCE,
    /**
     * 个人信息界面刷新
     */
    CODE_QUERY_PERSONAL_INFORMATION,
    /**
     * 刷新本月业绩
     */
    CODE_REFRESH_CUR_MONTH_PERFORMANCE,
    /**
     * 刷新推送消息列表
     */
    CODE_REFRESH_PUSH_MESSAGE,
    /**
     * 开始提交认证
     */
    CODE_COMPANY_AUTH_COMMIT,
    /**
     * 获取认证结果
     */
    CODE_COMPANY_AUTH_RESULT,
    /**
     * 记录终端成功
     */
    CODE_TERMINAL_RECORD_SUCCESS,
    /**
     * 隐藏店铺
     */
    CODE_BSJ_HIDE_SHOP,
    /**
     * 隐藏活动
     */
    CODE_BSJ_HIDE_ACTIVITY,
    /**
     * 收到首页消息全部已读指令
     */
    CODE_HOME_MSG_ALL_READ,
    /**
     * 刷新机构数据
     */
    CODE_REFRESH_ORG_DATA,
    /**
     * 查询商户列表
     */
    CODE_QUERY_MERCHANT_LIST,
    /**
     * 刷新商户信息
     */
    CODE_REFRESH_MERCHANT_INFO,
    /**
     * 刷新下级机构信息
     */
    CODE_REFRESH_SUB_ORG_INFO,
    /**
     * 重提机构信息认证成功
     */
    CODE_RECOMMIT_ORG_AUTH_SUCCESS,
    /**
     * 重提机构信息认证返回
     */
    CODE_RECOMMIT_ORG_AUTH_AFTER,
    /**
     * 重提商户信息认证成功
     */
    CODE_RECOMMIT_MERCHANT_AUTH_SUCCESS,
    /**
     * 重提商户信息认证返回
     */
    CODE_RECOMMIT_MERCHANT_AUTH_AFTER,
    /**
     * 刷新下级机构总数
     */
    CODE_REFRESH_SUB_ORG_TOTAL,
    /**
     * 刷新加价记录列表
     */
    CODE_RATE_MODIFY_RECORD_LIST,
    /**
     * 更新金额
     */
    CODE_REFRESH_BALANCE

}
