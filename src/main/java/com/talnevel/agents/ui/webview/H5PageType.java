package com.talnevel.agents.ui.webview;

/**
 * H5 page types.
 */
public enum H5PageType {
  //明细等
  YESTERDAY_INCOME,

  /**
   * Order and names matter: values are passed as serializable intent extras and used in switch
   * statements.
   */
  YESTERDAY_TRADE,

  YESTERDAY_NEW_AGENTS,

  YESTERDAY_NEW_MERCHANT,

  YESTERDAY_NEW_BIND_TERMINAL,

  MONTH_NEW_AGENTS,

  MONTH_NEW_MERCHANT,

  MONTH_NEW_BIND_TERMINAL,

  MONTH_INCOME,

  MONTH_TRADE,
  /**
   *商户交易历史金额
   */
  TOTAL_TRADE_AMOUNT,
  /**
   * 商城
   */
  SHOP,
  /**
   * 分享注册
   */
  SHARE_REGISTER,
  /**
   * 交易总金额
   */
  MONEY_TRADE_AMOUNT,
  /**
   * 服务商交易信息
   */
  SERVICE_PROVIDER_TRADE_AMOUNT,
  /**
   * 发展商户
   */
  SERVICE_PROVIDER_NEW_MERCHANT,
  /**
   * 通道、产品
   */
  SERVICE_PROVIDER_PRODUCT_TOTAL,
  /**
   * 商户直接交易
   */
  SERVICE_MERCHANT_TRADE_AMOUNT,
  /**
   * 详情页 交易金额
   */
  SERVICE_DETAIL_TRADE_AMOUNT,
  /**
   * 详情页 新增商户
   */
  SERVICE_DETAIL_NEW_MERCHANT,
  /**
   * 详情页 机具产品
   */
  SERVICE_DETAIL_NEW_PRODUCT,
  /**
   * 注册协议页
   */
  REGISTRATION_AGREEMENT,

  /**
   * 商家管理 我的商户
   */
  SERVICE_DIRECTLY_PERFORMANCE,
  /**
   * 商家管理 业绩明细
   */
  SERVICE_PARTNER_PERFORMANCE,
  /**
   * 商家管理 交易流水
   */
  SERVICE_TURNOVER,
  /**
   * 授权协议
   */
  AUTH_AGREEMENT,
  /**
   * 商家管理 所有物流订单
   */
  ALL_LOGISTICS_ORDERS,
  /**
   * 商家管理 物流查看详情
   */
  LOGISTICS_CHECK_DETAILS,
  /**
   * 授权委托书
   */
  POWER_ATTORNEY,
  /**
   * 商城 提货详情
   */
  SHOP_DETAIL,
  /**
   * 商城 等级描述
   */
  USER_LEVEL,

  /**
   * 电商三方贷款
   */
  BM_LOAN,

  /**
   * 电商申请信用卡
   */
  BM_APPLY_CREDIT_CARD,

  /**
   * 首页邀请代理商
   */
  HOME_TEAM_INVITED,

  /**
   * 首页 扫码费率修改
   */
  UPDATE_SCAN_QR_RATE,

  /**
   * 商户管理进件
   */
  MERCHANT_REGISTER,

  /**
   * 商户管理开票记录
   */
  RECORDS_MAKE_INVOICE,

  /**
   * 商户管理修改活动
   */
  MODIFY_ACTIVITY,

  /**
   * 商户管理交易总额
   */
  MERCHANTS_TRADING,

  /**
   * 商户管理白名单
   */
  WHITE_LIST
}
